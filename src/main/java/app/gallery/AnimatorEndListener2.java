/*
 * Clears a ShotStripView animator reference when that animator ends: kind 0 clears fadeAnimator,
 * and any other kind clears snapAnimator. The snap case also resets the snap target and shot and
 * redraws the strip.
 */
package app.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class AnimatorEndListener2 extends AnimatorListenerAdapter {
    public final int kind;
    public final ShotStripView strip;
    public final ValueAnimator animator;

    public AnimatorEndListener2(ShotStripView strip, ValueAnimator animator, int kind) {
        this.kind = kind;
        this.strip = strip;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                ShotStripView shotStripView = this.strip;
                // The field is cleared only if it still holds this listener's animator, so an old
                // animator that ends cannot clear a newer one that replaced it.
                if (shotStripView.fadeAnimator == this.animator) {
                    shotStripView.fadeAnimator = null;
                }
                return;
            }
            default: {
                ShotStripView shotStripView2 = this.strip;
                if (shotStripView2.snapAnimator == this.animator) {
                    shotStripView2.snapAnimator = null;
                }
                // These resets run even when a newer snap animator has taken over.
                shotStripView2.snapTarget = null;
                shotStripView2.snapShot = null;
                shotStripView2.invalidate();
                return;
            }
        }
    }
}
