// Stand-in for CameraX: a surface edge under a short name: its stream spec g, whether the camera transform applies c, whether a consumer is linked j, its surface l; a checks it is still open.
package s0;

public class k_2 {
    public final e0.n_2 g;
    public final boolean c;
    public final e0.y0_2 l;
    public boolean j;
    public boolean closed;

    public k_2(e0.n_2 g, boolean c, e0.y0_2 l) {
        this.g = g;
        this.c = c;
        this.l = l;
    }

    public void a() {
        if (closed) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }
}
