// Stand-in for CameraX's adapter camera info (androidx.camera.core.internal) under its short name: d is the camera it reports on (c gives its id), f its camera config.
package i0;

public class c_2 implements b0_2 {
    public final Camera d;
    public final Object f;

    public c_2(Camera camera, x_2 config) {
        this.d = camera;
        this.f = config;
    }

    /** The camera of the info: c is its camera id. */
    public interface Camera {
        String c();
    }
}
