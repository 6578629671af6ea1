// Stand-in for CameraX camera-pipe's CameraGraph.Config under its short name: a is the camera id, i the request template.
package v;

public class j_2 {
    public Object a;
    public Object i;
}
