/*
 * CameraEvent carrying one ConnectionMode that is fixed at construction.
 */
package app.recording;

import app.holder.CameraEvent;

public final class ModeEvent extends CameraEvent {
    public final ConnectionMode mode;

    public ModeEvent(ConnectionMode mode) {
        this.mode = mode;
    }
}
