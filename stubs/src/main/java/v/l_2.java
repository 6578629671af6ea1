// Stand-in for CameraX camera-pipe: a graph event that runs work on the graph's scope (short name).
package v;

public final class l_2 extends n_2 {
    public l_2(String name) {
        super(name);
    }
}
