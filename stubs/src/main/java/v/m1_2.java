// Stand-in for CameraX camera-pipe's graph listener under a short name (handed to a dual surface node as is).
package v;

public class m1_2 {
}
