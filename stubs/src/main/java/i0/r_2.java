// Stand-in for CameraX's CameraAEState (androidx.camera.core.impl) under its short name.
package i0;

public enum r_2 {
    UNKNOWN
}
