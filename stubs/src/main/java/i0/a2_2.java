// Stand-in for a CameraX session check (short name): c says whether it holds.
package i0;

public interface a2_2 {
    boolean c();
}
