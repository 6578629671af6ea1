/*
 * Holds the state shared by six trackers: scratch and prefix-sum buffers that each
 * Tracker.estimate refills, peak finding over per-shift scores with sub-sample refinement, a
 * time-constant smoothing weight, and accumulators that reset clears. findPeak writes refinement
 * and edge as side results, so callers read them right after it returns.
 */
package app.audio;

import app.camera.AppHelper;
import app.collections.ArrayUtils;

public final class Estimator {
    public final Tracker trackFirst = new Tracker(this), trackSecond = new Tracker(this);

    public final Tracker trackThird = new Tracker(this), trackFourth = new Tracker(this);

    public final Tracker trackFifth = new Tracker(this), trackSixth = new Tracker(this);

    private static final float baseAlpha = 0.35f;
    public float runningTotal, refinement = Float.NaN;
    public float accA, accB, accC, accD, accE, accF, accG, accH, accI, accJ, accK;
    public float sumA, sumB, sumC;

    public float lastLow = Float.NaN;
    public float lastHigh = Float.NaN;

    public float lastMid = Float.NaN;
    public float lastSpan = Float.NaN;

    public int index;
    public float scale = 1f;

    public float[] medians = new float[0];
    public float[] fallbacks = new float[0];

    public float[] scratch = new float[0];
    public float[] prefixSum = new float[0];

    // Prefix sums give each lag's mean and variance in O(1).
    public float[] prefixSumB = new float[0];
    public float[] prefixSquares = new float[0];

    public float[] prefixSquaresB = new float[0];
    public boolean found, edge; // edge: the best lag fell on the boundary of the search range

    /**
     * Returns 1 - exp(-dt/alpha), where alpha is 0.35 while |level| stays within threshold and
     * shrinks as it exceeds it: dt 0.1 gives about 0.25 at alpha 0.35 and about 0.43 once the
     * excess equals range (alpha 0.175).
     */
    public final float decayWeight(final float dt, final float level, final float threshold, final float range) {
        final float over = Math.max(0f, Math.abs(level) - threshold);
        final float alpha = baseAlpha / (1f + over / range);

        return 1f - (float) Math.exp(-dt / alpha);
    }

    public final Float findPeak(final float[] scores, final int maxLag) {
        final int size = 2 * maxLag;
        float best = Float.MAX_VALUE; int bestIndex = 0;
        float avg = 0;
        final int count = 2 * maxLag + 1;
        for (int i = 0; i <= size; i++) {
            avg += scores[i];
            if (scores[i] < best) { best = scores[i]; bestIndex = i; }
        }

        avg /= count;
        // A minimum at either end of the window, a non-positive average, or a minimum less than 8%
        // below the average yields null; only the end case sets edge.
        boolean ok = bestIndex != 0 && bestIndex != size;
        ok = ok && !(avg <= 0f) && !((avg - best) / avg < 0.08f);
        if (!ok) {
            if (bestIndex == 0 || bestIndex == size) edge = true;

            return null;
        }

        final float left = scores[bestIndex - 1];
        final float right = scores[bestIndex + 1];
        final float span = Math.max(left, right) - best;

        float delta = 0f;
        // Example: left 0.5, best 0.2, right 0.4 give span 0.3 and delta about 0.17 toward the
        // lower right neighbour; refinement becomes about 0.15, and bestIndex 4 with maxLag 3
        // returns about 1.17.
        if (span > 1e-6f) delta = AppHelper.coerceInFloat((left - right) / (2f * span), -0.5f, 0.5f);

        refinement = Math.max(0f, best - Math.abs(delta) * span);

        return bestIndex - maxLag + delta;
    }

    public final void reset() {
        // Unpriming every tracker makes each one's next valid frame serve only as a reference;
        // refinement and edge are not cleared here.
        for (final Tracker t : (java.util.List<Tracker>) ArrayUtils.asList(new Tracker[] {this.trackFirst, this.trackSecond, this.trackThird, this.trackFourth, this.trackFifth, this.trackSixth})) {
            t.primed = false;
        }

        this.runningTotal = 0f;
        this.accA = this.accB = this.accC = this.accD = this.accE = this.accF =
            this.accG = this.accH = this.accI = this.accJ = this.accK = 0f;
        this.sumA = this.sumB = this.sumC = 0f;
        this.lastLow = Float.NaN;
        this.lastHigh = Float.NaN;
        this.lastMid = Float.NaN;
        this.lastSpan = Float.NaN;
        this.scale = 1f;
        this.index = 0;
        this.found = false;
    }
}
