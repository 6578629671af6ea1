// Stand-in for CameraX's camera pipe: the session config of the bound use cases under a short name; h is its session type (0 regular, 1 high speed, or a custom operating mode).
package e0;

public final class d2_2 {
    public final int h;

    public d2_2(int sessionType) {
        this.h = sessionType;
    }
}
