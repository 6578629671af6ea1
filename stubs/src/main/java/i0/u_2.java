// Stand-in for CameraX's CameraCaptureResult (androidx.camera.core.impl) under its short name.
package i0;

public interface u_2 {
    /** AF state */
    t_2 a();

    /** AE state */
    r_2 b();

    /** AWB state */
    s_2 c();

    long getTimestamp();
}
