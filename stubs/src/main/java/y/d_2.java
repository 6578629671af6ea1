// Stand-in for CameraX camera-pipe's camera interop callback under its short name (handed to the camera pipe config as is).
package y;

public interface d_2 {
}
