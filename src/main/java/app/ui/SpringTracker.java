/*
 * Per-axis motion state for X, Y and Z: offset, velocity, acceleration, jerk, previous value and
 * last value. The class also holds six SignalBuffer filters and seven float windows.
 * findMinimumOffset finds a dip in a sample window to sub-sample precision, and decayFactor turns
 * elapsed time into a smoothing weight. reset clears the six buffers' dirty flags, zeroes all
 * per-axis state and puts the last values back to NaN.
 */
package app.ui;

import java.util.Iterator;

public final class SpringTracker {
    public float accelX;
    public float accelY;
    public float accelZ;
    public float jerkX;
    public float jerkY;
    public float jerkZ;
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public float prevX;
    public float prevY;
    public float prevZ;
    public float velocityX;
    public float velocityY;
    public float velocityZ;
    /**
     * NaN marks that no value has been recorded for the axis yet.
     */
    public float lastValueX = Float.NaN;
    public float lastValueY = Float.NaN;
    public float lastValueZ = Float.NaN;
    public final SignalBuffer filterOne = new SignalBuffer(this);
    public final SignalBuffer filterTwo = new SignalBuffer(this);
    public final SignalBuffer filterThree = new SignalBuffer(this);
    public final SignalBuffer filterFour = new SignalBuffer(this);
    public final SignalBuffer filterFive = new SignalBuffer(this);
    public final SignalBuffer filterSix = new SignalBuffer(this);
    /**
     * The windows start as empty arrays.
     */
    public float[] windowA = new float[0];
    public float[] windowB = new float[0];
    public float[] windowC = new float[0];
    public float[] windowD = new float[0];
    public float[] windowE = new float[0];
    public float[] windowF = new float[0];
    public float[] windowG = new float[0];

    // Sub-sample offset of the dip in samples[0..2*center] relative to center, or null if there is no clear inner dip.
    public static final Float findMinimumOffset(float[] samples, int center) {
        // The scan covers 2*center+1 samples, so samples must hold at least that many. For
        // example, center 3 scans indices 0 to 6.
        int last = center * 2;
        float min = Float.MAX_VALUE;
        int minIndex = 0;
        float sum = 0.0f;
        float shift = 0.0f;
        for (int index = 0; index <= last; index++) {
            sum += samples[index];
            if (samples[index] < min) {
                min = samples[index];
                minIndex = index;
            }
        }
        float mean = sum / (last + 1);
        // A minimum on either edge has no neighbour on both sides, and a mean of zero or below
        // cannot serve as a relative baseline.
        if (minIndex == 0 || minIndex == last || mean <= 0.0f) {
            return null;
        }
        // The dip must lie at least 8% below the mean. With a mean of 10, a minimum of 9.5 (5%)
        // gives null and a minimum of 9 (10%) passes.
        if ((mean - min) / mean < 0.08f) {
            return null;
        }
        float left = samples[minIndex - 1];
        float right = samples[minIndex + 1];
        float spread = Math.max(left, right) - min;
        // The spread guard avoids dividing by almost zero when the neighbours equal the minimum,
        // leaving the shift at 0.
        if (spread > 1.0E-6f) {
            // With neighbours left 5, right 3 and a minimum of 2, spread is 3 and the ratio passed
            // with bounds -0.5 and 0.5 is 2/6 ≈ 0.333.
            shift = h0.h_2.e((left - right) / (spread * 2.0f), -0.5f, 0.5f);
        }
        return Float.valueOf((minIndex - center) + shift);
    }

    public final float decayFactor(float elapsed, float value, float deadZone, float scale) {
        float excess = Math.abs(value) - deadZone;
        if (excess < 0.0f) {
            excess = 0.0f;
        }
        // The time constant is 0.35/(excess/scale+1), so values further past deadZone respond
        // faster. With elapsed 0.35, an excess of 0 gives 1−e^-1 ≈ 0.632, and an excess equal to
        // scale gives 1−e^-2 ≈ 0.865.
        return 1.0f - ((float) Math.exp((-elapsed) / (0.35f / ((excess / scale) + 1.0f))));
    }

    public final void reset() {
        Iterator iterator = kotlin.collections.CollectionsKt.listOf(new SignalBuffer[]{this.filterOne, this.filterTwo, this.filterThree, this.filterFour, this.filterFive, this.filterSix}).iterator();
        while (iterator.hasNext()) {
            ((SignalBuffer) iterator.next()).dirty = false;
        }
        this.velocityX = 0.0f;
        this.velocityY = 0.0f;
        this.velocityZ = 0.0f;
        this.accelX = 0.0f;
        this.accelY = 0.0f;
        this.accelZ = 0.0f;
        this.jerkX = 0.0f;
        this.jerkY = 0.0f;
        this.jerkZ = 0.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.offsetZ = 0.0f;
        this.prevX = 0.0f;
        this.prevY = 0.0f;
        this.prevZ = 0.0f;
        this.lastValueX = Float.NaN;
        this.lastValueY = Float.NaN;
        this.lastValueZ = Float.NaN;
    }
}
