// Stand-in for a CameraX session state (short name): h is its operating mode.
package i0;

public class b2_2 {
    public int h;
}
