// Stand-in for CameraX: its deferrable surface under a short name; a closes it.
package e0;

public class y0_2 {
    public boolean closed;

    public void a() {
        closed = true;
    }
}
