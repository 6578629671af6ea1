// Stand-in for CameraX camera-pipe's pipeline parts (short name): a the lazy camera pipe, e the settings, f the coordinator.
package n;

public class d_2 {
    public Object a;
    public Object e;
    public Object f;
}
