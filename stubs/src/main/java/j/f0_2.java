// Stand-in for CameraX: a transform of a flow's values under a short name; a gives the value to pass on for one received.
package j;

public interface f0_2 {
    Object a(Object value);
}
