// Stand-in for a CameraX event value under a short name (handed to a consumer as is).
package c0;

public class e_2 {
}
