/*
 * Adapts a three-Integer callback to VisionRenderer.drawNode, passing the three ints with zero for
 * both floats and the fixed value 248. Both kind branches make the same call, and it always
 * returns Unit.
 */
package app.ui;

import kotlin.jvm.functions.Function3;

public final class ThreeArgCallback implements Function3 {
    public final int kind;
    public final VisionRenderer owner;

    public ThreeArgCallback(VisionRenderer r, int k) {
        kind = k;
        owner = r;
    }

    @Override
    public final Object invoke(Object i1, Object i2, Object i3) {
        int first = (Integer) i1;
        int second = (Integer) i2;
        int third = (Integer) i3;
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
