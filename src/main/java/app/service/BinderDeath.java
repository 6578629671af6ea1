/*
 * Spring update listener chosen by kind; kind 1 (the only one built) moves a TabSwipeController
 * to each new spring value, the same frame step its ValueAnimator path takes.
 */
package app.service;

import androidx.dynamicanimation.animation.DynamicAnimation;

import app.ui2.TabSwipeController;

public final class BinderDeath implements DynamicAnimation.OnAnimationUpdateListener {
    public final int kind;
    public final TabSwipeController controller;

    public BinderDeath(int kind, TabSwipeController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
        controller.offset = value;
        controller.updateOffsets(true);
    }
}
