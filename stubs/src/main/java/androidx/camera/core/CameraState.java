// Stand-in for CameraX (androidx.camera.core.CameraState): the open/closed state a camera reports.
package androidx.camera.core;

public final class CameraState {
    public enum Type {
        PENDING_OPEN,
        OPENING,
        OPEN,
        CLOSING,
        CLOSED
    }

    private final Type type;
    private final int error;

    private CameraState(Type type, int error) {
        this.type = type;
        this.error = error;
    }

    public static CameraState create(Type type) {
        return new CameraState(type, 0);
    }

    /** A state with the camera2 CameraDevice.StateCallback error code that caused it. */
    public static CameraState create(Type type, int error) {
        return new CameraState(type, error);
    }

    public Type getType() {
        return type;
    }

    public int getError() {
        return error;
    }

    @Override
    public String toString() {
        return "CameraState{type=" + type + ", error=" + error + "}";
    }
}
