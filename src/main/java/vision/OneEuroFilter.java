/*
 * Smooths a flat array of interleaved x,y coordinates that arrive as timed measurements, and eases
 * a separate shown array toward them on every call. Each measurement passed to update refreshes a
 * per-coordinate velocity estimate and a speed-adaptive low-pass value, held in filteredDelta and
 * filtered. Every call then builds a target that leads the filtered values along their velocity,
 * with or without a measurement, and moves shown part of the way to it. All times are nanoseconds.
 * reset must run before any other member; the constructor does this, and update runs it again when
 * the array length changes.
 */
package vision;

import app.camera.AppHelper;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class OneEuroFilter implements ValueTracker {
    /**
     * Multiplier on how far the target leads past the last measurement. It is read on every
     * update, so a change takes effect on the next call, and a value of zero or less turns leading
     * off.
     */
    public final VolatileFloat smoothing;
    /**
     * When false, measurements are copied straight into filtered, but velocity is still tracked
     * and still drives leading and easing.
     */
    public final boolean enabled;
    public final FilterConfig config;
    /**
     * Holds the caller's array itself, not a copy, so later changes to that array show here.
     */
    public float[] measured;
    /**
     * Output values eased toward target. getShown hands out this live array, and update keeps
     * changing it in place.
     */
    public float[] shown;
    public float[] filtered;
    /**
     * Smoothed velocity of each coordinate in units per second. It drives both the adaptive cutoff
     * and the leading.
     */
    public float[] filteredDelta;
    public float[] target;
    /**
     * Raw velocity from the previous measurement, used only for the direction check.
     */
    public float[] previousDelta;
    public long lastTimestamp;
    /**
     * Raw, unclamped gap between the last two measurement times. It is zero after reset, which
     * disables leading until a second measurement arrives.
     */
    public long lastInterval;
    /**
     * The now of the previous update, from which the easing step's elapsed time is taken.
     */
    public long lastCallTime;

    public OneEuroFilter(float[] first, long firstWhen, long now, VolatileFloat carry, boolean enabled, FilterConfig tune) {
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(carry, "carry");
        Intrinsics.checkNotNullParameter(tune, "tune");
        this.smoothing = carry;
        this.enabled = enabled;
        this.config = tune;
        reset(first, firstWhen, now);
    }

    @Override
    public final float[] getShown() {
        float[] values = this.shown;
        if (values != null) {
            return values;
        }
        Intrinsics.throwUninitializedPropertyAccessException("shown");
        return null;
    }

    @Override
    public final float[] getMeasured() {
        float[] values = this.measured;
        if (values != null) {
            return values;
        }
        Intrinsics.throwUninitializedPropertyAccessException("measured");
        return null;
    }

    /**
     * Starts over from first. shown and filtered become copies, so easing and smoothing never
     * write into the caller's array. Velocities and target start at zero, and when becomes the
     * reference for the next measurement interval.
     */
    public final void reset(float[] first, long when, long now) {
        this.measured = first;
        float[] shownCopy = Arrays.copyOf(first, first.length);
        Intrinsics.checkNotNullExpressionValue(shownCopy, "copyOf(...)");
        this.shown = shownCopy;
        float[] filteredCopy = Arrays.copyOf(first, first.length);
        Intrinsics.checkNotNullExpressionValue(filteredCopy, "copyOf(...)");
        this.filtered = filteredCopy;
        this.filteredDelta = new float[first.length];
        this.target = new float[first.length];
        this.previousDelta = new float[first.length];
        this.lastTimestamp = when;
        this.lastInterval = 0L;
        this.lastCallTime = now;
    }

    @Override
    public final float update(float[] points, long when, long now) {
        // A measurement of a different length cannot be paired with the old arrays. The filter
        // restarts from it and returns Float.MAX_VALUE to signal a jump rather than a step.
        if (points != null && points.length != getShown().length) {
            reset(points, when, now);
            return Float.MAX_VALUE;
        }
        // A clock that steps backwards counts as no time elapsed. That later makes the easing step
        // 1 and snaps shown onto target.
        long sinceCall = now - this.lastCallTime;
        if (sinceCall < 0) {
            sinceCall = 0;
        }
        double callDt = sinceCall / 1.0E9d;
        this.lastCallTime = now;
        // Null points means no new measurement, so only leading and easing run, from the existing
        // filtered state.
        if (points != null) {
            FilterConfig filterConfig = this.config;
            this.measured = points;
            long interval = when - this.lastTimestamp;
            this.lastInterval = interval;
            this.lastTimestamp = when;
            // measurement interval, at least 1 ms
            long clampedInterval = interval < 1000000L ? 1000000L : interval;
            // Example: measurements 33,333,333 ns apart give dt ≈ 0.0333 s, and equal timestamps
            // give dt = 0.001 s.
            double dt = clampedInterval / 1.0E9d;
            double cutoff = filterConfig.minCutoff;
            // The smoothing factor is 1/(1 + tau/dt) with tau = 1/(2π·cutoff). With DEFAULT
            // minCutoff 3 and dt = 1/30 s, tau ≈ 0.0531, tau/dt ≈ 1.59 and alpha ≈ 0.386, so each
            // new velocity moves filteredDelta about 39% of the way.
            float derivAlpha = (dt <= 0.0d || Math.abs(dt) > Double.MAX_VALUE) ? 1.0f : AppHelper.coerceInFloat((float) (1.0d / (1.0d / (cutoff * 6.283185307179586d) / dt + 1.0d)), 0.0f, 1.0f);
            int ix = 0;
            // Walks the array in x,y pairs and ends when no full pair remains.
            while (true) {
                int iy = ix + 1;
                float[] current = this.filtered;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("xf");
                    current = null;
                }
                if (iy >= current.length) {
                    break;
                }
                // Velocity is taken against the previous filtered value, not the previous raw
                // measurement.
                double vx = (points[ix] - current[ix]) / dt;
                double vy = (points[iy] - current[iy]) / dt;
                float[] seen = this.previousDelta;
                if (seen == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("seen");
                    seen = null;
                }
                double prevVx = seen[ix];
                double prevVy = seen[iy];
                seen[ix] = (float) vx;
                seen[iy] = (float) vy;
                double speed = Math.hypot(vx, vy);
                double keptVx;
                double keptVy;
                // carry part of the previous velocity over only while the direction holds
                if (speed > 1.0E-9d && vy * prevVy + vx * prevVx > 0.0d) {
                    // kept is the current velocity shortened to at most the previous speed, so a
                    // sudden jump contributes only part of its size.
                    double scale = Math.min(speed, Math.hypot(prevVx, prevVy)) / speed;
                    keptVx = vx * scale;
                    keptVy = scale * vy;
                } else {
                    keptVy = 0.0d;
                    keptVx = 0.0d;
                }
                // Example: v = (10, 0) after prev = (4, 0) gives scale 0.4, kept (4, 0) and
                // blended (8.2, 0). After a reversal kept is zero and blended is 0.7·v.
                double blendedVx = (vx * 0.7d) + (keptVx * 0.3d);
                double blendedVy = (0.7d * vy) + (0.3d * keptVy);
                float[] delta = this.filteredDelta;
                if (delta == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dxf");
                    delta = null;
                }
                float oldVx = delta[ix];
                double alpha = derivAlpha;
                delta[ix] = oldVx + ((float) ((blendedVx - oldVx) * alpha));
                float oldVy = delta[iy];
                float newVy = oldVy + ((float) ((blendedVy - oldVy) * alpha));
                delta[iy] = newVy;
                if (this.enabled) {
                    float newVx = delta[ix];
                    double deltaSpeed = Math.sqrt(newVy * newVy + newVx * newVx);
                    // Faster points get a higher cutoff and so less lag. With DEFAULT beta 24, a
                    // smoothed speed of 0.1 units/s gives cutoff 2.9, while a still point stays at
                    // 0.5.
                    double valueCutoff = filterConfig.beta * deltaSpeed + 0.5d;
                    float valueAlpha;
                    if (dt <= 0.0d || Math.abs(dt) > Double.MAX_VALUE) {
                        valueAlpha = 1.0f;
                    } else {
                        valueAlpha = AppHelper.coerceInFloat((float) (1.0d / (1.0d / (valueCutoff * 6.283185307179586d) / dt + 1.0d)), 0.0f, 1.0f);
                    }
                    float[] smoothed = this.filtered;
                    if (smoothed == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("xf");
                        smoothed = null;
                    }
                    float oldX = smoothed[ix];
                    // The new filtered value comes from m_2.a, given the measurement, the old
                    // value and valueAlpha.
                    smoothed[ix] = androidx.activity.m_2.a(points[ix], oldX, valueAlpha, oldX);
                    float oldY = smoothed[iy];
                    smoothed[iy] = androidx.activity.m_2.a(points[iy], oldY, valueAlpha, oldY);
                } else {
                    float[] smoothed = this.filtered;
                    if (smoothed == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("xf");
                        smoothed = null;
                    }
                    smoothed[ix] = points[ix];
                    smoothed[iy] = points[iy];
                }
                ix += 2;
            }
        }
        float[] filteredValues = this.filtered;
        if (filteredValues == null) {
            Intrinsics.throwUninitializedPropertyAccessException("xf");
            filteredValues = null;
        }
        float[] targetValues = this.target;
        if (targetValues == null) {
            Intrinsics.throwUninitializedPropertyAccessException("target");
            targetValues = null;
        }
        // target starts as the filtered values and equals them exactly when no leading applies.
        System.arraycopy(filteredValues, 0, targetValues, 0, filteredValues.length);
        float carry = this.smoothing.value;
        if (!(carry <= 0.0f)) {
            long sinceMeasure = now - this.lastTimestamp;
            long interval = this.lastInterval;
            float leadSeconds = 0.0f;
            // extrapolate at most 3.5 intervals past the last measurement
            if (interval > 0 && sinceMeasure > 0) {
                // Example: measurements 33 ms apart and 50 ms since the last one give 0.05 s.
                // After 200 ms the lead stops growing at 115.5 ms.
                leadSeconds = (float) (Math.min(sinceMeasure, 3.5d * interval) / 1.0E9d);
            }
            float lead = leadSeconds * carry;
            if (!(lead <= 0.0f)) {
                // Bounding box of the filtered points and their largest smoothed speed, used to
                // cap the lead.
                float minX = Float.MAX_VALUE;
                float minY = Float.MAX_VALUE;
                float maxX = -3.4028235E38f;
                float maxY = -3.4028235E38f;
                float maxSpeedSq = 0.0f;
                int ix = 0;
                while (true) {
                    int iy = ix + 1;
                    float[] current = this.filtered;
                    if (current == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("xf");
                        current = null;
                    }
                    if (iy >= current.length) {
                        break;
                    }
                    float[] pointsNow = this.filtered;
                    if (pointsNow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("xf");
                        pointsNow = null;
                    }
                    float px = pointsNow[ix];
                    float py = pointsNow[iy];
                    if (px < minX) {
                        minX = px;
                    }
                    if (px > maxX) {
                        maxX = px;
                    }
                    if (py < minY) {
                        minY = py;
                    }
                    if (py > maxY) {
                        maxY = py;
                    }
                    float[] delta = this.filteredDelta;
                    if (delta == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dxf");
                        delta = null;
                    }
                    float vx = delta[ix];
                    float vy = delta[iy];
                    float speedSq = (vx * vx) + (vy * vy);
                    if (speedSq > maxSpeedSq) {
                        maxSpeedSq = speedSq;
                    }
                    ix += 2;
                }
                float maxSpeed = (float) Math.sqrt(maxSpeedSq);
                float width = maxX - minX;
                float extent = (float) Math.sqrt((maxY - minY) * (maxY - minY) + (width * width));
                // never lead further than half the extent of the points
                if (extent > 1.0E-6f && maxSpeed > 1.0E-6f && maxSpeed * lead > 0.5f * extent) {
                    // Example: extent 0.2, max speed 3 and lead 0.05 s would move the fastest
                    // point 0.15, more than 0.1. So lead shrinks to 0.2·0.5/3 ≈ 0.033 s.
                    lead = (extent * 0.5f) / maxSpeed;
                }
                float[] current = this.filtered;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("xf");
                    current = null;
                }
                int length = current.length;
                // Every element, not just whole pairs, is pushed along its velocity by lead
                // seconds.
                for (int i = 0; i < length; i++) {
                    float[] aim = this.target;
                    if (aim == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("target");
                        aim = null;
                    }
                    float[] base = this.filtered;
                    if (base == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("xf");
                        base = null;
                    }
                    float baseValue = base[i];
                    float[] delta = this.filteredDelta;
                    if (delta == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dxf");
                        delta = null;
                    }
                    aim[i] = baseValue + (delta[i] * lead);
                }
            }
        }
        // Returns the largest absolute move applied to any shown coordinate in this call. Zero
        // means shown already sat on target.
        int ix = 0;
        float maxStep = 0.0f;
        while (true) {
            int iy = ix + 1;
            if (iy >= getShown().length) {
                return maxStep;
            }
            float[] delta = this.filteredDelta;
            if (delta == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dxf");
                delta = null;
            }
            float dx = delta[ix];
            float dxSq = dx * dx;
            float dy = delta[iy];
            double speed = Math.sqrt(dy * dy + dxSq);
            float[] aim = this.target;
            if (aim == null) {
                Intrinsics.throwUninitializedPropertyAccessException("target");
                aim = null;
            }
            float gapX = aim[ix] - getShown()[ix];
            float gapY = aim[iy] - getShown()[iy];
            double rateCutoff;
            // chase quickly along the motion, with the configured cutoff against it
            if (delta[iy] * gapY + delta[ix] * gapX < 0.0f) {
                rateCutoff = this.config.derivCutoff;
            } else {
                rateCutoff = 12.0d;
            }
            // Example with speed 0.5 and 60 calls a second: along the motion rate = 7 and step ≈
            // 0.42. Against it, with DEFAULT derivCutoff 1, rate = 1.5 and step ≈ 0.14.
            double rate = rateCutoff * speed + 1.0d;
            float step = 1.0f;
            // If no time passed since the last call, step stays 1 and shown jumps onto target.
            if (callDt > 0.0d && Math.abs(callDt) <= Double.MAX_VALUE) {
                step = AppHelper.coerceInFloat((float) (1.0d / (1.0d / (rate * 6.283185307179586d) / callDt + 1.0d)), 0.0f, 1.0f);
            }
            float moveX = gapX * step;
            float moveY = gapY * step;
            if (Math.abs(moveX) > maxStep) {
                maxStep = Math.abs(moveX);
            }
            if (Math.abs(moveY) > maxStep) {
                maxStep = Math.abs(moveY);
            }
            // shown is changed in place, so arrays already returned by getShown see the move.
            getShown()[ix] = getShown()[ix] + moveX;
            getShown()[iy] = getShown()[iy] + moveY;
            ix += 2;
        }
    }
}
