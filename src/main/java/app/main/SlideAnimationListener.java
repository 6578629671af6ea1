/*
 * Animator listener that slides a view horizontally from a starting offset to one full width at
 * the end of the animation.
 */
package app.main;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.internal.Intrinsics;

public final class SlideAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final View target;
    public final float startFraction;

    public SlideAnimationListener(View view, float startFraction) {
        this.target = view;
        this.startFraction = startFraction;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        Intrinsics.checkNotNullParameter(animator, "a");
        View view = this.target;
        ViewParent vp = view.getParent();
        View parent = null;
        if (vp instanceof View) {
            parent = (View) vp;
        }
        // The width comes from the parent when the parent is a View, otherwise from the target
        // itself.
        float parentWidth = parent != null ? parent.getWidth() : view.getWidth();
        // Offset is (s + (1 - s) * fraction) * width; with s 0.25, fraction 0.5 and width 400 it
        // is 0.625 * 400 = 250.
        view.setTranslationX(((1.0f - this.startFraction) * animator.getAnimatedFraction() + this.startFraction) * parentWidth);
    }
}
