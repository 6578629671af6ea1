/*
 * Animator listener whose behaviour is picked by kind, each kind casting the single target to its
 * own type. On end, the kinds hide a HomeView chip, run a callback or task, or clear bookkeeping
 * on the target. Kinds 1 and 3 repeat their end action on cancel. Other kinds leave cancel to the
 * adapter's default.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import app.actions.FadeController;
import app.gallery.TaskRunner2;
import app.overlay.TabStripView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MotionListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public MotionListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 1:
                androidx.appcompat.widget.ActionBarOverlayLayout actionBarOverlayLayout = (androidx.appcompat.widget.ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.k0 = null;
                actionBarOverlayLayout.a0 = false;
                return;
            case 3:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ((TaskRunner2) this.target).invoke();
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ((HomeView) this.target).chipState.setVisibility(8);
                return;
            case 1:
                androidx.appcompat.widget.ActionBarOverlayLayout actionBarOverlayLayout = (androidx.appcompat.widget.ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.k0 = null;
                actionBarOverlayLayout.a0 = false;
                return;
            case 2:
                Intrinsics.checkNotNullParameter(animation, "a");
                ((Function0) this.target).invoke();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ((TaskRunner2) this.target).invoke();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(animation, "animation");
                FadeController fadeController = (FadeController) this.target;
                // Only the animator still recorded on the controller may reset it. If a newer
                // animation has replaced it, the ended one leaves the controller's animator and
                // alpha alone.
                if (((ValueAnimator) fadeController.animator) == animation) {
                    fadeController.animator = null;
                    // Every view the controller handles returns to full opacity once the tracked
                    // animation finishes.
                    fadeController.setAlphaAll(1.0f);
                    return;
                }
                return;
            case 5:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ((ViewTask) this.target).invoke();
                return;
            case 6:
                Intrinsics.checkNotNullParameter(animation, "animation");
                android.widget.TextView textView = (android.widget.TextView) this.target;
                // The same guard keyed by the motion_text_fade tag: only the animator stored in
                // the tag clears it, so an older fade ending cannot drop a newer one's tag.
                if (textView.getTag(com.qualaza.app.R.id.motion_text_fade) == animation) {
                    textView.setTag(com.qualaza.app.R.id.motion_text_fade, null);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                TabStripView tabStripView = (TabStripView) this.target;
                // The default kind resets runningAnimator to null and animationTarget to
                // Integer.MIN_VALUE, again only when the ending animator is the recorded one.
                if (tabStripView.runningAnimator == animation) {
                    tabStripView.runningAnimator = null;
                    tabStripView.animationTarget = Integer.MIN_VALUE;
                    return;
                }
                return;
        }
    }
}
