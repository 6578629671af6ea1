// Stand-in for CameraX camera-pipe's graph factory owner under its short name: a is the camera pipe graphs are built on.
package s;

public class u1_2 {
    public final v.x_2 a;

    public u1_2(v.x_2 pipe) {
        this.a = pipe;
    }
}
