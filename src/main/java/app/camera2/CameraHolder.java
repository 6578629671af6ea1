/*
 * Holds the camera manager that a camera pipe opens its cameras through; closing it releases
 * what it holds.
 */
package app.camera2;

import android.hardware.camera2.CameraManager;

public interface CameraHolder extends AutoCloseable {
    CameraManager getCameraManager();
}
