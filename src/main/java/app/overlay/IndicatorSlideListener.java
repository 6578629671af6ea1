/*
 * Moves a segmented control's indicator from its old left and right edges to the new ones as the
 * slide animates from 0 to 1, keeping the control's inset above and below.
 */
package app.overlay;

import android.animation.ValueAnimator;

public final class IndicatorSlideListener implements ValueAnimator.AnimatorUpdateListener {
    public final SegmentedControl control;
    public final float fromLeft;
    public final float toLeft;
    public final float fromRight;
    public final float toRight;
    public final int height;

    public IndicatorSlideListener(SegmentedControl control, float fromLeft, float toLeft, float fromRight, float toRight,
            int height) {
        this.control = control;
        this.fromLeft = fromLeft;
        this.toLeft = toLeft;
        this.fromRight = fromRight;
        this.toRight = toRight;
        this.height = height;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float t = (Float) animation.getAnimatedValue();
        int left = (int) (this.fromLeft + (this.toLeft - this.fromLeft) * t);
        int right = (int) (this.fromRight + (this.toRight - this.fromRight) * t);
        int inset = this.control.inset;
        this.control.indicator.layout(left, inset, right, this.height - inset);
    }
}
