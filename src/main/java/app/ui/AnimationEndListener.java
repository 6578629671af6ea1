/*
 * Finishes zoom and slide animations. When an animation ends, the listener clears the host's
 * reference to that animator if the reference still points at it. Then, unless the animation was
 * cancelled, it runs the supplied callback. Kind 0 also unfreezes the home view before the
 * callback and updates the account UI after it; kind 1 only runs the callback; other kinds act on
 * a HomeView's slide animator. Android calls onAnimationCancel before onAnimationEnd, so the flag
 * set there is already in place when the end handler checks it.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.KeyEvent;

import com.qualaza.app.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A single listener serves three hosts chosen by kind. kinds 0 and 1 cast host to MainActivity,
 * others to HomeView, so a mismatched host throws ClassCastException when the animation ends.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    /**
     * Only onAnimationCancel writes this flag, and it only ever sets it to true. Once it is set,
     * every later end on this instance skips the callback.
     */
    public boolean cancelled;
    public final int kind;
    public final KeyEvent.Callback host;
    public final Function0 callback;

    public AnimationEndListener(KeyEvent.Callback host, Function0 callback, int kind) {
        this.kind = kind;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // All three branches do the same thing; kind only matters in onAnimationEnd.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                this.cancelled = true;
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                this.cancelled = true;
                return;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                this.cancelled = true;
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                MainActivity activity = (MainActivity) this.host;
                // The identity check means that when an older animator ends, it does not clear a
                // newer zoom animator that was started after it.
                if (activity.zoomAnimator == animation) {
                    activity.zoomAnimator = null;
                }
                if (!this.cancelled) {
                    activity.getHomeView().setFrozen(false);
                    this.callback.invoke();
                    AuthService.updateAccountUi(activity);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                MainActivity activity2 = (MainActivity) this.host;
                if (activity2.zoomAnimator == animation) {
                    activity2.zoomAnimator = null;
                }
                if (!this.cancelled) {
                    this.callback.invoke();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                HomeView panel = (HomeView) this.host;
                // Same identity guard as the zoom cases, applied to the panel's slide animator.
                if (panel.slideAnimator == animation) {
                    panel.slideAnimator = null;
                }
                if (!this.cancelled) {
                    this.callback.invoke();
                    return;
                }
                return;
        }
    }
}
