// Stand-in for CameraX: the listener of a surface group's entries under a short name; c is told the entry's targets and the value handed back with them.
package v;

public interface b_2 {
    void c(int targets, Object value);
}
