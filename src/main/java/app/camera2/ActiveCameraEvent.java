/*
 * The event that the active camera's state changed.
 */
package app.camera2;

public final class ActiveCameraEvent {
    public final CameraState activeCamera;

    public ActiveCameraEvent(CameraState activeCamera) {
        this.activeCamera = activeCamera;
    }
}
