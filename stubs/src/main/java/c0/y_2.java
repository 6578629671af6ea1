// Stand-in for CameraX: a listener of a kind on a target under a short name; kind 11 keeps a surface request's transformation info on its s0.c_2 processor.
package c0;

public final class y_2 implements m1.a_2<Object> {
    private final Object target;
    private final int kind;
    private final Object arg;

    public y_2(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 11:
                ((s0.c_2) target).transformation = value;
                break;
            default:
                break;
        }
    }
}
