/*
 * Animator listener with two modes chosen by kind. Both record a cancel so that the end callback,
 * which the platform also delivers after a cancel, skips its work. Kind 0 completes an image swap
 * on an ImageView. Any other kind clears a CarouselView's stretch animator when it finishes.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import app.overlay.CarouselView;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public boolean cancelled;
    public final View view;
    public final Object payload;
    public final float scale;

    public AnimationEndListener(View view, Object obj, float f, int i) {
        this.kind = i;
        this.view = view;
        this.payload = obj;
        this.scale = f;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                this.cancelled = true;
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                this.cancelled = true;
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ImageView targetView = (ImageView) this.view;
                // The listener is removed first because a ViewPropertyAnimator keeps its listener
                // for later animations, and the fade-back started below would otherwise call this
                // method again.
                targetView.animate().setListener(null);
                boolean wasCanceled = this.cancelled;
                if (!wasCanceled) {
                    targetView.setImageDrawable((Drawable) this.payload);
                    // The new drawable is shown and animated back to full alpha over 160 ms,
                    // ending at scale on X and at 1 on Y.
                    ViewPropertyAnimator animator = targetView.animate().alpha(1.0f).scaleX(this.scale).scaleY(1.0f).setDuration(160L);
                    androidx.activity.m_2.u(animator);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                if (!cancelled) {
                    CarouselView slider = (CarouselView) this.view;
                    // Only the animator still stored on the slider is cleared, so an older
                    // animator that ends after a newer one has started leaves the newer one in
                    // place. stretchRange is also dropped when scale is zero or below.
                    if (slider.stretchAnimator == (ValueAnimator) this.payload) {
                        slider.stretchAnimator = null;
                        if (this.scale <= 0.0f) {
                            slider.stretchRange = null;
                            return;
                        }
                    }
                }
                return;
        }
    }
}
