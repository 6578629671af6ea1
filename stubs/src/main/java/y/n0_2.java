// Stand-in for a CameraX listener under a short name: c is told a c1_2.
package y;

public interface n0_2 {
    void c(c1_2 value);
}
