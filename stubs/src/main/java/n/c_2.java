// Stand-in for CameraX camera-pipe's camera coordinator (short name), passed on as it is.
package n;

public interface c_2 {
}
