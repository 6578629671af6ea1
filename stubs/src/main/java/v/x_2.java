// Stand-in for CameraX's CameraPipe (short name): the camera pipe built from its config.
package v;

public class x_2 {
    public final u_2 config;

    public x_2(u_2 config) {
        this.config = config;
    }
}
