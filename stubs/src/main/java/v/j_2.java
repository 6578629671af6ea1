// Stand-in for CameraX camera-pipe's CameraGraph.Config under its short name.
package v;

public class j_2 {
}
