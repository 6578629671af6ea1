// Stand-in for CameraX's CameraPipe (short name): the camera pipe built from its config; c is the lock graphs are built under, d whether it is closed, c(config, id) builds a graph.
package v;

public class x_2 {
    public final u_2 config;
    public final Object c = new Object();
    public boolean d;

    public x_2(u_2 config) {
        this.config = config;
    }

    public z.b_2 c(j_2 graphConfig, n_2 id) {
        return new z.b_2(graphConfig, id);
    }
}
