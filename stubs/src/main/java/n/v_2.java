// Stand-in for a CameraX camera-pipe session part (short name), passed on as it is.
package n;

public interface v_2 {
}
