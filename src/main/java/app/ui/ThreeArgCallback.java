package app.ui;

public final class ThreeArgCallback implements g3.q_2 {
    public final int kind;
    public final VisionRenderer owner;

    public ThreeArgCallback(VisionRenderer r, int k) {
        kind = k;
        owner = r;
    }

    @Override
    public final Object c(Object i1, Object i2, Object i3) {
        int first = (Integer) i1;
        int second = (Integer) i2;
        int third = (Integer) i3;
        // Both kinds draw the same node. Every argument must be an Integer or the unboxing casts
        // throw.
        switch (kind) {
            case 0:
                VisionRenderer.drawNode(owner, first, second, third, 0f, 0f, 248);
                break;
            default:
                VisionRenderer.drawNode(owner, first, second, third, 0f, 0f, 248);
        }
        return kotlin.Unit.INSTANCE;
    }
}
