/*
 * Holds one float tween, defined by a start value, an end value, a start time and a duration.
 * valueAt samples it and animateTo retargets it, with now, startTime and duration all in the
 * caller's one clock unit.
 */
package app.gallery;

import app.camera.AppHelper;
import kotlin.jvm.functions.Function1;

public final class AnimatedFloat {
    public long startTime;
    public long duration;
    public float startValue = 0.0f;
    public float endValue = 0.0f;

    /**
     * A duration of zero or less, or a progress at or past 1, yields endValue exactly; otherwise
     * curve eases the progress. Example: 0 to 10, started at 100 with duration 200 and sampled at
     * 200, gives progress 0.5 and 10 times the eased value.
     */
    public final float valueAt(long now, Function1 curve) {
        long duration = this.duration;
        if (duration <= 0) {
            return this.endValue;
        }
        float progress = AppHelper.coerceInFloat(((float) (now - this.startTime)) / ((float) duration), 0.0f, 1.0f);
        if (progress >= 1.0f) {
            return this.endValue;
        }
        float value = this.startValue;
        float range = this.endValue - value;
        float eased = ((Number) curve.invoke(Float.valueOf(progress))).floatValue();
        return range * eased + value;
    }

    public static void animateTo(AnimatedFloat animatedFloat, float target, long now, boolean animate, long durationMillis) {
        float current;
        long duration = animatedFloat.duration;
        if (duration <= 0) {
            current = animatedFloat.endValue;
        } else {
            float progress = AppHelper.coerceInFloat(((float) (now - animatedFloat.startTime)) / ((float) duration), 0.0f, 1.0f);
            if (progress >= 1.0f) {
                current = animatedFloat.endValue;
            } else {
                float value = animatedFloat.startValue;
                current = progress * (animatedFloat.endValue - value) + value;
            }
        }
        // An unchanged target with animate set keeps the running tween. A non-animated call with
        // the same target still snaps to it when the current value has not reached it.
        if (target == animatedFloat.endValue && (animate || target == current)) {
            return;
        }
        animatedFloat.startValue = current;
        animatedFloat.endValue = target;
        animatedFloat.startTime = now;
        animatedFloat.duration = !animate ? 0L : durationMillis;
    }
}
