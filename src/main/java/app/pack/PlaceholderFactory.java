/*
 * The state of a screen that got no usable answer (no answer while online, or an error reply);
 * stateless, exposed as the single shared INSTANCE.
 */
package app.pack;

import app.holder.CameraEvent;

public final class PlaceholderFactory extends CameraEvent {
    public static final PlaceholderFactory INSTANCE = new PlaceholderFactory();

    public PlaceholderFactory() {
    }
}
