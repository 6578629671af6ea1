/*
 * Easing function for ThumbnailView animations: kind 0 eases highlightAnim and any other kind
 * eases checkAnim. A progress float is mapped through an interpolator chosen from that animation's
 * direction.
 */
package app.gallery;

import kotlin.jvm.functions.Function1;

public final class InterpolatorProvider implements Function1 {
    public final int kind;
    public final ThumbnailView owner;

    public InterpolatorProvider(ThumbnailView thumbnailView, int i) {
        this.kind = i;
        this.owner = thumbnailView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                float it = ((Float) obj).floatValue();
                AnimatedFloat animatedFloat = this.owner.highlightAnim;
                // Rising animations (end above start) use the fast interpolator, and falling or
                // level ones use the decelerate interpolator. The choice is read on each call, so
                // reversing the animation switches curves.
                return Float.valueOf((animatedFloat.endValue > animatedFloat.startValue ? app.animation.MotionUtils.getFastInterpolator() : app.animation.MotionUtils.getDecelerateInterpolator()).getInterpolation(it));
            default:
                float it2 = ((Float) obj).floatValue();
                AnimatedFloat animatedFloat2 = this.owner.checkAnim;
                return Float.valueOf((animatedFloat2.endValue > animatedFloat2.startValue ? app.animation.MotionUtils.getFastInterpolator() : app.animation.MotionUtils.getDecelerateInterpolator()).getInterpolation(it2));
        }
    }
}
