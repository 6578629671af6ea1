// Stand-in for CameraX camera-pipe: the graph event that stops the graph (short name).
package v;

public final class h_2 extends n_2 {
    public h_2(String name) {
        super(name);
    }
}
