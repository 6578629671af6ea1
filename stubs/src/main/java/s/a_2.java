// Stand-in for CameraX: a test on a flow's values under a short name; a says whether a value is still to be dropped.
package s;

public interface a_2 {
    boolean a(Object value);
}
