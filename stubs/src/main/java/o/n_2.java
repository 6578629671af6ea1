// Stand-in for CameraX: a camera's properties under a short name; b is its metadata.
package o;

public final class n_2 {
    public final s.m0_2 b;

    public n_2(s.m0_2 b) {
        this.b = b;
    }
}
