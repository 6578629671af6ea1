// Stand-in for CameraX: its CameraInfo type under a short name.
package e0;

public interface c_2 {
}
