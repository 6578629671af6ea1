// Stand-in for CameraX camera-pipe's render bridge under a short name: c marks, per thread, that a native render is running.
package s;

public final class z1_2 {
    public final ThreadLocal<Boolean> c = new ThreadLocal<>();
}
