// Stand-in for CameraX camera-pipe's Request.Listener under a short name: i a capture started, o its result arrived, l a request sequence ended; each does nothing unless a listener overrides it.
package v;

public interface c1_2 {
    default void i(f1_2 request, long frameNumber) {
    }

    default void o(f1_2 request, long frameNumber, w.n_2 result) {
    }

    default void l(d1_2 sequence) {
    }
}
