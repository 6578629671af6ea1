// Stand-in for CameraX: a use case config factory under a short name; a is the one that has no config for any use case, c gives the config for one.
package e0;

public class u2_2 {
    public static final u2_2 a = new u2_2();

    public r2_2 c(y.e1_2 useCase) {
        return null;
    }
}
