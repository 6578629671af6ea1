/*
 * Kotlin three-argument function that builds a OneEuroFilter from the first points and two
 * nanosecond times, using DEFAULT tuning and the shared smoothing value.
 */
package vision;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class FilterFactory implements Function3 {
    public final VolatileFloat smoothing;
    public final boolean disabled;

    public FilterFactory(VolatileFloat carry, boolean disabled) {
        this.smoothing = carry;
        this.disabled = disabled;
    }

    @Override
    public final Object invoke(Object first, Object when, Object now) {
        float[] points = (float[]) first;
        long whenNanos = (Long) when;
        long nowNanos = (Long) now;
        Intrinsics.checkNotNullParameter(points, "first");
        // disabled is inverted into the filter's enabled flag. Null times fail while unboxing.
        return new OneEuroFilter(points, whenNanos, nowNanos, smoothing, !disabled, FilterConfig.DEFAULT);
    }
}
