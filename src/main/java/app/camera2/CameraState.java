/*
 * The state of the active camera: its id and whether it is open.
 */
package app.camera2;

public final class CameraState {
    public final String cameraId;
    public final boolean open;

    public CameraState(String cameraId, boolean open) {
        this.cameraId = cameraId;
        this.open = open;
    }
}
