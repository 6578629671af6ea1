/*
 * The state of a screen whose preset was deleted (404 or 410); stateless, exposed as the single
 * shared INSTANCE.
 */
package app.pack;

import app.holder.CameraEvent;

public final class EmptyStateFactory extends CameraEvent {
    public static final EmptyStateFactory INSTANCE = new EmptyStateFactory();

    public EmptyStateFactory() {
    }
}
