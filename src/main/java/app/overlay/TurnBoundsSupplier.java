/*
 * Supplies layout bounds on demand, either exactly as the source gives them or rebased onto the
 * reference and turned for the glyph's turn.
 */
package app.overlay;

import app.rotation.Bounds;
import app.rotation.LayoutBounds;
import app.rotation.Turn;
import screen.TurnLayout;

public final class TurnBoundsSupplier implements o6.a_2 {

    public final int delta;

    public final TurnLayout source;

    public TurnBoundsSupplier(TurnLayout source, int delta) {
        this.delta = delta;
        this.source = source;
    }

    @Override
    public final Object a() {
        // A delta of 0 returns the source's LayoutBounds as is, while any other value returns a
        // new Bounds, so callers get different types back.
        switch(this.delta) {
        case 0:
            return this.source.currentBounds();
        default:
            TurnLayout source = this.source;
            LayoutBounds layout = source.currentBounds();
            Turn turn = source.getGlyphTurn();
            Bounds target = layout.target;
            Bounds reference = layout.reference;
            // Target position is made relative to the reference: a target x of 100 with a
            // reference x of 30 gives x 70.
            float x = target.x - reference.x;
            float y = target.y - reference.y;
            float width = target.width;
            float height = target.height;
            Bounds bounds = new Bounds(x, y, width, height);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(turn, "turn");
            if (turn != Turn.NONE) {
                // Pad by the handle margins before turning, then take the padding off again
                float verticalPadding = 2 * 40.0F;
                // The padded box grows 4 on the left, 40 on the right and 40 on top and bottom,
                // and exactly these amounts are removed after turning.
                Bounds turned = turn.apply(new Bounds(x - 4.0F, y - 40.0F, width + 4.0F + 40.0F,
                        height + verticalPadding), 72.0F, 72.0F);
                bounds = new Bounds(turned.x + 4.0F, turned.y + 40.0F, turned.width - 4.0F - 40.0F, turned.height - verticalPadding);
            }
            return bounds;
        }
    }
}
