/*
 * Finishes a snap by storing the offset directly, shifting the owner's items by shift positions,
 * and then resetting the visible swipe offset to zero through the setter.
 * SmoothScrollFrameCallback calls it once its spring has settled.
 */
package app.media;

import kotlin.jvm.functions.Function0;

public final class ZoomTask implements Function0 {
    public final PackCoverView owner;
    public final float offset;
    public final int shift;

    public ZoomTask(PackCoverView packCoverView, float f, int i) {
        this.owner = packCoverView;
        this.offset = f;
        this.shift = i;
    }

    @Override
    public final Object invoke() {
        PackCoverView packCoverView = this.owner;
        packCoverView.swipeOffset = this.offset;
        packCoverView.shiftItems(this.shift);
        packCoverView.setSwipeOffset(0.0f);
        return kotlin.Unit.INSTANCE;
    }
}
