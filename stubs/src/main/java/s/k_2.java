// Stand-in for a CameraX camera-pipe capture config (short name), passed on as it is.
package s;

public interface k_2 {
}
