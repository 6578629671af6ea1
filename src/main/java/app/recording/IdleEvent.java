/*
 * Stateless CameraEvent with no data, shared through the single INSTANCE.
 */
package app.recording;

import app.holder.CameraEvent;

public final class IdleEvent extends CameraEvent {
    public static final IdleEvent INSTANCE = new IdleEvent();
}
