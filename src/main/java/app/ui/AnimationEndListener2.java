/*
 * Listens to a ParamSelectorView index animation. On a normal end it selects the stored index,
 * resets the indicator to 0 and reschedules the owner's hideRunnable.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Finishes an index change when the indicator animation ends; a cancelled run changes nothing.
public final class AnimationEndListener2 extends AnimatorListenerAdapter {
    public final ParamSelectorView owner;
    public final int index;
    public boolean cancelled;

    public AnimationEndListener2(ParamSelectorView owner, int i) {
        this.owner = owner;
        this.index = i;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Owner state is cleared even on cancel, but only while this animator is still the owner's
        // current one.
        if (this.owner.indexAnimator == animation) {
            this.owner.indexAnimator = null;
            this.owner.targetIndex = -1;
        }
        if (this.cancelled) return;
        this.owner.selectIndex(this.index);
        this.owner.animateIndicator(0.0f);
        // Removing first leaves a single pending hide, 1000 ms after the latest change.
        this.owner.removeCallbacks(this.owner.hideRunnable);
        this.owner.postDelayed(this.owner.hideRunnable, 1000L);
    }
}
