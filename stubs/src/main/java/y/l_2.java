// Stand-in for CameraX camera-pipe's threads under a short name (handed to a dual surface node as is).
package y;

public class l_2 {
}
