// Stand-in for CameraX's CameraAWBState (androidx.camera.core.impl) under its short name.
package i0;

public enum s_2 {
    UNKNOWN
}
