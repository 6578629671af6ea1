/*
 * Moves a SegmentedControl's indicator from its captured left and width to the target ones as the
 * animator's fraction runs from 0 to 1.
 */
package app.ui2;

import android.animation.ValueAnimator;

public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SegmentedControl control;
    public final int fromLeft;
    public final int toLeft;
    public final int fromWidth;
    public final int toWidth;

    public IndicatorUpdateListener(SegmentedControl control, int fromLeft, int toLeft, int fromWidth, int toWidth) {
        this.control = control;
        this.fromLeft = fromLeft;
        this.toLeft = toLeft;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float f = animator.getAnimatedFraction();
        control.layoutIndicator(Math.round(fromLeft + (toLeft - fromLeft) * f), Math.round(fromWidth + (toWidth - fromWidth) * f));
    }
}
