// Stand-in for CameraX's CameraPipe factory (short name): a builds the pipe from its config.
package v;

public final class y_2 {
    private y_2() {
    }

    public static x_2 a(u_2 config) {
        return new x_2(config);
    }
}
