/*
 * Animator listener that ends a transition animation on the main activity. It runs a follow-up
 * action only if the animation finished without being cancelled. Kind 0 also unfreezes the home
 * view before the action and resets screen orientation after it; every other kind only runs the
 * action.
 */
package app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.rotation.ScreenRotation;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final MainActivity activity;
    public final Function0 callback;
    public final int kind;
    /**
     * Set by onAnimationCancel. Android still calls onAnimationEnd after a cancel, so this flag is
     * what suppresses the follow-up.
     */
    public boolean cancelled;

    public AnimationEndListener(int kind, MainActivity mainActivity, Function0 action) {
        this.kind = kind;
        this.activity = mainActivity;
        this.callback = action;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
                this.cancelled = true;
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
                this.cancelled = true;
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
                MainActivity mainActivity = this.activity;
                // The activity's animator reference is cleared only if it still points to this
                // animation, so a newer animator started in the meantime keeps its reference.
                if (mainActivity.transitionAnimator == animation) {
                    mainActivity.transitionAnimator = null;
                }
                if (this.cancelled) {
                    return;
                }
                mainActivity.getHome().setFrozen(false);
                this.callback.invoke();
                ScreenRotation.resetOrientation(mainActivity);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
                MainActivity mainActivity2 = this.activity;
                if (mainActivity2.transitionAnimator == animation) {
                    mainActivity2.transitionAnimator = null;
                }
                if (this.cancelled) {
                    return;
                }
                this.callback.invoke();
                return;
        }
    }
}
