// Stand-in for CameraX: the camera's use case config factory under a short name; c gives the camera's default config for a use case (this stand-in's camera has none).
package j;

public class s_2 {
    public e0.r2_2 c(y.e1_2 useCase) {
        return null;
    }
}
