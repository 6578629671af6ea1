/*
 * Completes a ShotViewer settle animation by dropping the viewer's reference when it is this
 * animator. Only when the animation was not cancelled does it snap to the stored value and invoke
 * the callback.
 */
package app.gallery;

import androidx.dynamicanimation.animation.DynamicAnimation;
import kotlin.jvm.functions.Function0;

public final class AnimationEndCallback implements DynamicAnimation.OnAnimationEndListener {
    public final ShotViewer owner;
    public final float value;
    public final Function0 callback;

    public AnimationEndCallback(ShotViewer owner, float value, Function0 callback) {
        this.owner = owner;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animator, boolean cancelled, float from, float to) {
        ShotViewer s = this.owner;
        if (s.settleAnimation == animator) s.settleAnimation = null;
        if (!cancelled) {
            // dragTo runs before the callback, so the callback sees the final position.
            s.dragTo(this.value);
            this.callback.invoke();
        }
    }
}
