// Stand-in for CameraX (androidx.camera.core.Camera): a camera bound to use cases.
package androidx.camera.core;

public interface Camera {
    CameraInfo getCameraInfo();

    CameraControl getCameraControl();
}
