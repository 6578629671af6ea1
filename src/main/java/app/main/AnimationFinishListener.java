/*
 * Animator listener that completes a transition on the main activity. It acts only when its
 * animation ends without a cancel and its generation still matches transitionGeneration. Kind 0,
 * built with a Page, restores the page's opacity, ends the page transition, re-enables the
 * preview, clears the outgoing page, updates page chrome, applies any pending page and resets
 * orientation. Kind 1, built with an action, runs that action and resets orientation.
 */
package app.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.camera.AppHelper;
import app.pack.Page;
import app.rotation.ScreenRotation;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class AnimationFinishListener extends AnimatorListenerAdapter {
    public final MainActivity activity;
    public final int expectedIndex;
    public final int kind;
    public boolean cancelled;
    /**
     * Holds the Page for kind 0 and the follow-up action for kind 1; onAnimationEnd casts it
     * according to kind.
     */
    public final Object target;

    public AnimationFinishListener(MainActivity mainActivity, Page page, int expectedIndex) {
        this.kind = 0;
        this.activity = mainActivity;
        this.target = page;
        this.expectedIndex = expectedIndex;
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
                if (mainActivity.transitionAnimator == animation) {
                    mainActivity.transitionAnimator = null;
                }
                ((Page) this.target).setAlpha(1.0f);
                // Stale-generation check: a listener built with 4 after the activity has moved to
                // 5 skips the rest.
                if (this.cancelled || this.expectedIndex != mainActivity.transitionGeneration) {
                    return;
                }
                mainActivity.pageTransitionActive = false;
                // The pending page is read before updatePageChrome runs, and applyPendingPage is
                // called only if a page existed at that moment.
                Page page = mainActivity.pendingPage;
                AppHelper.setPreviewEnabled(mainActivity, true);
                mainActivity.outgoingPage = null;
                mainActivity.updatePageChrome(false);
                if (page != null) {
                    mainActivity.applyPendingPage();
                }
                ScreenRotation.resetOrientation(mainActivity);
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
                MainActivity mainActivity2 = this.activity;
                if (mainActivity2.transitionAnimator == animation) {
                    mainActivity2.transitionAnimator = null;
                }
                if (this.cancelled || this.expectedIndex != mainActivity2.transitionGeneration) {
                    return;
                }
                ((Function0) this.target).invoke();
                ScreenRotation.resetOrientation(mainActivity2);
                return;
        }
    }

    public AnimationFinishListener(int expectedIndex, MainActivity mainActivity, Function0 action) {
        this.kind = 1;
        this.activity = mainActivity;
        this.expectedIndex = expectedIndex;
        this.target = action;
    }
}
