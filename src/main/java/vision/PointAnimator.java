/*
 * Smooths a fixed-length vector of coordinates over time. Each update first advances every
 * coordinate with ShapeUtils.advanceSpring. When a measurement arrives, it then corrects offsets
 * and velocities with ShapeUtils.advanceVelocity, and finally copies the positions into the shown
 * array. Positions, velocities and pending offsets are parallel arrays whose length reset sets; a
 * measurement of another length rebuilds them all. Times are nanoseconds and are converted to
 * seconds before they reach the integrators.
 */
package vision;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class PointAnimator implements ValueTracker {

    /*
     * positions (x) move by their velocities (v) and take in part of the pending
     * offset held in damping (d) on every step; each measurement adds to that
     * offset and adjusts the velocities. shown is a copy of positions after a step.
     */
    public float[] measuredValues;
    /**
     * Unlike measuredValues, which keeps the caller's array by reference, shownValues is a private
     * copy that update overwrites in place, so a caller holding it sees every step.
     */
    public float[] shownValues;
    public float[] positions;
    public float[] velocities;
    /**
     * lastTime is the clock value of the previous update and sets the step length;
     * lastMeasuredTime is the timestamp of the previous measurement and sets the interval passed
     * to advanceVelocity.
     */
    public long lastTime;
    public long lastMeasuredTime;
    public float[] damping;
    /**
     * A two-slot output buffer is reused for every integrator call, so update allocates nothing
     * per coordinate.
     */
    public final float[] scratch = new float[2];

    /**
     * Starts at rest on first, which serves as both position and shown value, with zero velocity
     * and zero offset.
     */
    public PointAnimator(float[] first, long timeStamp, long currentTime) {
        Intrinsics.checkNotNullParameter(first, "first");
        reset(first, timeStamp, currentTime);
    }

    @Override
    public final float[] getShown() {
        float[] shown = this.shownValues;
        if (shown != null) {
            return shown;
        }
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached and only meets Java's rule that the method must end.
        Intrinsics.throwUninitializedPropertyAccessException("shown");
        throw null;
    }

    @Override
    public final float[] getMeasured() {
        float[] measured = this.measuredValues;
        if (measured != null) {
            return measured;
        }
        Intrinsics.throwUninitializedPropertyAccessException("measured");
        throw null;
    }

    @Override
    public final float update(float[] coords, long timeStamp, long nowNs) {
        if (coords != null && coords.length != getShown().length) {
            reset(coords, timeStamp, nowNs);
            return Float.MAX_VALUE;
        }
        // The step is in seconds since the previous update. A negative clock difference counts as
        // 0, and a lastTime of 0 also gives 0, in which case advanceSpring leaves every coordinate
        // unchanged.
        double dt = lastTime == 0 ? 0.0d : java.lang.Math.max(0L, nowNs - lastTime) / 1000000000.0d;
        lastTime = nowNs;
        float[] coordsL = this.positions;
        if (coordsL == null) {
            Intrinsics.throwUninitializedPropertyAccessException("x");
            throw null;
        }
        for (int coord = 0; coord < coordsL.length; coord++) {
            float[] positionsL = this.positions;
            if (positionsL == null) {
                Intrinsics.throwUninitializedPropertyAccessException("x");
                throw null;
            }
            float position = positionsL[coord];
            float[] velocitiesL = this.velocities;
            if (velocitiesL == null) {
                Intrinsics.throwUninitializedPropertyAccessException("v");
                throw null;
            }
            float velocity = velocitiesL[coord];
            float[] dampingL = this.damping;
            if (dampingL == null) {
                Intrinsics.throwUninitializedPropertyAccessException("d");
                throw null;
            }
            // Prediction runs first so that the measurement below is compared with positions
            // already advanced to nowNs.
            ShapeUtils.advanceSpring(position, velocity, dampingL[coord], dt, this.scratch);
            float[] positionsOut = this.positions;
            if (positionsOut == null) {
                Intrinsics.throwUninitializedPropertyAccessException("x");
                throw null;
            }
            positionsOut[coord] = this.scratch[0];
            float[] dampingOut = this.damping;
            if (dampingOut == null) {
                Intrinsics.throwUninitializedPropertyAccessException("d");
                throw null;
            }
            dampingOut[coord] = this.scratch[1];
        }
        if (coords != null) {
            // measuredValues now refers to coords itself, so later writes the caller makes to that
            // array show through getMeasured.
            this.measuredValues = coords;
            // age is how old the measurement is at nowNs; advanceVelocity winds the velocity back
            // by this much when it compares.
            long ageNs = java.lang.Math.max(0L, nowNs - timeStamp);
            double age = ageNs / 1.0E9d;
            // The gap between measurement timestamps is at least 1 ms, so the interval is never
            // zero; timestamps 33 ms apart give 0.033 s, which advanceVelocity still raises to
            // 0.04.
            long hiddenPeriod = java.lang.Math.max(1000000L, timeStamp - this.lastMeasuredTime);
            double interval = hiddenPeriod / 1.0E9d;
            this.lastMeasuredTime = timeStamp;
            float[] positionsL = this.positions;
            if (positionsL == null) {
                Intrinsics.throwUninitializedPropertyAccessException("x");
                throw null;
            }
            for (int coord2 = 0; coord2 < positionsL.length; coord2++) {
                float[] positionsIn = this.positions;
                if (positionsIn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("x");
                    throw null;
                }
                float position = positionsIn[coord2];
                float[] velocitiesIn = this.velocities;
                if (velocitiesIn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                float velocity = velocitiesIn[coord2];
                float[] dampingIn = this.damping;
                if (dampingIn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                ShapeUtils.advanceVelocity(position, velocity, dampingIn[coord2], coords[coord2], age, interval, this.scratch);
                float[] dampingOut = this.damping;
                if (dampingOut == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("d");
                    throw null;
                }
                dampingOut[coord2] = this.scratch[0];
                float[] velocitiesOut = this.velocities;
                if (velocitiesOut == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                velocitiesOut[coord2] = this.scratch[1];
            }
        }
        // Each new position is compared with the previous shown value before that value is
        // overwritten, so the result measures only this call's movement.
        float maxDelta = 0.0f;
        int length = getShown().length;
        for (int i3 = 0; i3 < length; i3++) {
            float[] positionsL = this.positions;
            if (positionsL == null) {
                Intrinsics.throwUninitializedPropertyAccessException("x");
                throw null;
            }
            float diff = java.lang.Math.abs(positionsL[i3] - getShown()[i3]);
            if (diff > maxDelta) {
                maxDelta = diff;
            }
            float[] shown = getShown();
            float[] positions = this.positions;
            if (positions == null) {
                Intrinsics.throwUninitializedPropertyAccessException("x");
                throw null;
            }
            shown[i3] = positions[i3];
        }
        return maxDelta;
    }

    /**
     * Puts the animator at rest on values. shown and positions get separate copies so they never
     * alias each other or the caller's array; velocities and offsets start at zero, and both
     * clocks restart from the given times.
     */
    public final void reset(float[] values, long timeStamp, long currentTime) {
        this.measuredValues = values;
        float[] target = Arrays.copyOf(values, values.length);
        Intrinsics.checkNotNullExpressionValue(target, "copyOf(...)");
        this.shownValues = target;
        float[] current = Arrays.copyOf(values, values.length);
        Intrinsics.checkNotNullExpressionValue(current, "copyOf(...)");
        this.positions = current;
        this.velocities = new float[values.length];
        this.damping = new float[values.length];
        this.lastTime = currentTime;
        this.lastMeasuredTime = timeStamp;
    }
}
