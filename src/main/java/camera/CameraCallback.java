/*
 * The type of the camera's callbacks; androidx.camera.lifecycle.d_2 is their abstract base. No
 * member of it is called in this version.
 */
package camera;

public interface CameraCallback {
}
