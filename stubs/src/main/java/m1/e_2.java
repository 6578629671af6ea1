// Stand-in for a CameraX camera-pipe value holder under a short name (handed to a consumer as is).
package m1;

public class e_2 {
}
