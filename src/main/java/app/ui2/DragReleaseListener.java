/*
 * Runs when a TabSwipeController spring finishes. It clears the controller's reference and, unless
 * cancelled, pins the offset to the rest value before settling.
 */
package app.ui2;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class DragReleaseListener implements DynamicAnimation.OnAnimationEndListener {
    public final TabSwipeController owner;
    public final float restValue;
    public final int restMode;

    public DragReleaseListener(TabSwipeController owner, float restValue, int restMode) {
        this.owner = owner;
        this.restValue = restValue;
        this.restMode = restMode;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        TabSwipeController controller = this.owner;
        // The reference is cleared only if it still points at this animation, so a newer spring
        // started in the meantime is kept.
        if (controller.springAnimation == animation) {
            controller.springAnimation = null;
        }
        if (!canceled) {
            controller.offset = this.restValue;
            controller.settleTo(this.restMode);
        }
    }
}
