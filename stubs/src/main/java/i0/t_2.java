// Stand-in for CameraX's CameraAFState (androidx.camera.core.impl) under its short name.
package i0;

public enum t_2 {
    UNKNOWN
}
