/*
 * Ends the animations of two owners, chosen by kind. Kind 0 serves a TabSwipeController; any other
 * kind serves a ParamSelectorView. onAnimationCancel only raises a flag. Because the framework
 * calls onAnimationEnd after a cancel too, that flag is what stops a cancelled animation from
 * settling or selecting.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui.ParamSelectorView;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndHandler extends AnimatorListenerAdapter {
    public final Object owner;
    public final int position;
    public boolean cancelled;
    public final int kind;

    public AnimationEndHandler(Object obj, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.position = i;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Both kinds share the same cancel handling; the flag is read later in onAnimationEnd.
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
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                TabSwipeController tabSwipeController = (TabSwipeController) this.owner;
                // The controller's animator reference is cleared even after a cancel, so a new
                // animation can start; only settling depends on the flag.
                tabSwipeController.offsetAnimator = null;
                if (!this.cancelled) {
                    tabSwipeController.settleTo(this.position);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                ParamSelectorView paramSelectorView = (ParamSelectorView) this.owner;
                // Fields are cleared only if this is still the view's current animator, so a newer
                // animation started in the meantime keeps its reference.
                if (paramSelectorView.indexAnimator == animator) {
                    paramSelectorView.indexAnimator = null;
                    paramSelectorView.targetIndex = -1;
                }
                if (!this.cancelled) {
                    paramSelectorView.selectIndex(this.position);
                    app.ui.CarouselView carouselView2 = paramSelectorView.indicator;
                    float f = carouselView2.scrollPos;
                    int size = paramSelectorView.params.size();
                    // Wrap the track position into [0, size)
                    if (size >= 2) {
                        float f2 = size;
                        // The double modulo maps negative positions too. With 5 params, -1.5 % 5
                        // is -1.5, then adding 5 gives 3.5, and 3.5 % 5 stays 3.5. With fewer than
                        // 2 params the position is left unchanged.
                        f = ((f % f2) + f2) % f2;
                    }
                    carouselView2.scrollPos = f;
                    paramSelectorView.animateIndicator(0.0f);
                    Runnable panelDismissTask = paramSelectorView.hideRunnable;
                    // The hide task is removed and reposted, so the panel stays up for a full 1000
                    // ms after each completed selection.
                    paramSelectorView.removeCallbacks(panelDismissTask);
                    paramSelectorView.postDelayed(panelDismissTask, 1000L);
                    return;
                }
                return;
        }
    }
}
