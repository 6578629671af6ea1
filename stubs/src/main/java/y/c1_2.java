// Stand-in for a CameraX value under a short name (handed to an n0_2 as is).
package y;

public class c1_2 {
}
