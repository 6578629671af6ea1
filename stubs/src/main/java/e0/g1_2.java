// Stand-in for CameraX's Consumer under a short name: a accepts a value.
package e0;

public interface g1_2 {
    void a(Object value);
}
