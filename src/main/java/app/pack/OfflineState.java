/*
 * The state of a screen that got no answer while the network is not allowed; the other states of
 * the same screens are PlaceholderFactory, EmptyStateFactory and ItemFactory.
 */
package app.pack;

import app.holder.CameraEvent;

public final class OfflineState extends CameraEvent {
    public static final OfflineState INSTANCE = new OfflineState();
}
