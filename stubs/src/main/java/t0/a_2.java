// Stand-in for CameraX: the pair of outputs of a dual surface processor node under a short name: primary a, secondary b.
package t0;

public final class a_2 {
    public final b_2 a;
    public final b_2 b;

    public a_2(b_2 a, b_2 b) {
        this.a = a;
        this.b = b;
    }
}
