// Stand-in for CameraX camera-pipe's closeable pipe under a short name: b closes it.
package w;

public interface g_2 {
    void b();
}
