// Stand-in for CameraX camera-pipe's CameraGraph under its short name: a graph built from a config, known by its id.
package z;

public class b_2 {
    public final v.j_2 config;
    public final v.n_2 id;

    public b_2(v.j_2 config, v.n_2 id) {
        this.config = config;
        this.id = id;
    }
}
