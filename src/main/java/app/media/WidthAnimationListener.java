/*
 * Animates a view's layout width by linear interpolation on each frame of a ValueAnimator.
 */
package app.media;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class WidthAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final View target;
    public final int startWidth;
    public final int endWidth;

    public WidthAnimationListener(View view, int i, int i2) {
        this.target = view;
        this.startWidth = i;
        this.endWidth = i2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueAnimator, "it");
        float fAnimatedFraction = valueAnimator.getAnimatedFraction();
        View view = this.target;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Example: from 100 to 300 at fraction 0.25 gives 150; the int cast drops any fractional
        // pixel.
        layoutParams.width = this.startWidth + ((int) ((this.endWidth - this.startWidth) * fAnimatedFraction));
        view.setLayoutParams(layoutParams);
    }
}
