/*
 * Listener for a carousel's value animator. When the animation finishes normally, it tells the
 * carousel to settle at the stored token; a cancel suppresses that settle.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final EffectCarousel host;
    public final ValueAnimator animator;
    public final int token;
    public final boolean forceEnd;
    /**
     * Set by onAnimationCancel, which the platform calls before onAnimationEnd on a cancel.
     */
    public boolean cancelled;

    public AnimatorEndListener(EffectCarousel carousel, ValueAnimator animator, int token, boolean forceEnd) {
        super();
        this.host = carousel;
        this.animator = animator;
        this.token = token;
        this.forceEnd = forceEnd;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Settles only if no cancel arrived and the host still holds this same animator. A newer
        // animator replacing host.animator makes this end stale, so it is ignored.
        if (!this.cancelled && this.host.animator == this.animator) {
            this.host.settleAt(this.token, this.forceEnd);
        }
    }
}
