// Stand-in for a CameraX presenter under a short name (handed to a consumer as is).
package y;

public class l0_2 {
}
