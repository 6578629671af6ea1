// Stand-in for a CameraX two-slot holder (short name): P and Q are the slots its builder gives, kind says which one.
package o5;

public class d0_2 {
    public final Object P;
    public final int kind;
    public final Object Q;

    public d0_2(Object P, int kind, Object Q) {
        this.P = P;
        this.kind = kind;
        this.Q = Q;
    }
}
