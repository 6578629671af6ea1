// Stand-in for CameraX's CameraInfo (androidx.camera.core) under its short name.
package i0;

public interface b0_2 {
}
