// Stand-in for CameraX camera-pipe's CameraGraphId under its short name: a name; b counts the graphs made so far.
package v;

public class n_2 {
    public static final y6.b_2 b = new y6.b_2();
    public final String name;

    public n_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
