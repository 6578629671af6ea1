/*
 * Converts two recorded tracks, a stroke and a path, into seconds relative to one base time and
 * measures the path's geometry inside time windows. The constructor turns each track's nanosecond
 * timestamps into seconds and keeps three float columns from each: columns 1 to 3 of the stroke
 * and columns 0 to 2 of the path. collectSegments uses the binary search in indexAt to find where
 * a window starts, then appends step lengths to a growable array. interpolate compares one path
 * sample with a stroke segment. Both depend on the validity checks, which need pressure of at
 * least 1 and finite coordinates.
 */
package app.trace;

import app.render.ApiRequest;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class TouchTrace {
    public final double[] cumulativeTimes;
    public int maxIndex;
    public double minValue;
    public int minIndex;
    public int segmentCount;
    public double lastTime;
    public float[] segmentLengths;
    public final int sampleCount;
    public final double[] timesSeconds;
    public final float[] xValues;
    public final float[] yValues;
    public final float[] pressures;
    public final int pointCount;
    public final double[] timeStamps;
    public final float[] rowXs;
    public final float[] rowYs;
    public final float[] rowPressures;
    public final float[] interpolated;
    public final float[] interpolatedY;
    public final float[] interpolatedPressure;

    public double maxValue;

    public final TrajectoryStats stats;
    public int sumIndex;

    public double sumValue;

    public int peakIndex;
    public double peakValue;

    /**
     * Stroke sample count sets sampleCount and the size of the interpolated and cumulativeTimes
     * arrays; path sample count sets pointCount. Times are (ns - baseNs) / 1e9, so baseNs
     * 1,000,000,000 and a stamp of 1,500,000,000 give 0.5 s.
     */
    public TouchTrace(ApiRequest stroke, ApiRequest path, long baseNs) {
        long[] pathTimesNs = (long[]) path.timestamps;
        long[] pressures = (long[]) stroke.timestamps;
        this.sampleCount = pressures.length;
        this.lastTime = -1.0;
        double[] tmp = new double[this.sampleCount];

        for (int i = 0; i < this.sampleCount; ++i) {
            tmp[i] = (double) (pressures[i] - baseNs) / 1.0E9D;
        }

        this.timesSeconds = tmp;
        float[][] quad = (float[][]) stroke.columns;
        this.xValues = quad[1];
        this.yValues = quad[2];
        this.pressures = quad[3];
        this.pointCount = pathTimesNs.length;
        tmp = new double[this.pointCount];

        for (int i = 0; i < this.pointCount; ++i) {
            tmp[i] = (double) (pathTimesNs[i] - baseNs) / 1.0E9D;
        }

        this.timeStamps = tmp;
        quad = (float[][]) path.columns;
        this.rowXs = quad[0];
        this.rowYs = quad[1];
        this.rowPressures = quad[2];
        this.interpolated = new float[this.sampleCount];
        this.interpolatedY = new float[this.sampleCount];
        this.interpolatedPressure = new float[this.sampleCount];
        this.cumulativeTimes = new double[this.sampleCount];
        TrajectoryStats s = new TrajectoryStats();
        // The stats min, max and sums start as NaN, while validCount and count stay at 0.
        s.minValue = Double.NaN;
        s.maxValue = Double.NaN;
        s.sumXY = Double.NaN;
        s.sumX = Double.NaN;
        s.sumY = Double.NaN;
        s.sumXX = Double.NaN;
        this.stats = s;
        // Starting capacity for segment lengths; collectSegments doubles it when full.
        this.segmentLengths = new float[256];
    }

    /**
     * Euclidean distance computed with Math.hypot, so (0,0) to (3,4) gives 5.
     */
    public static float distance(float ax, float ay, float bx, float by) {
        return (float) Math.hypot(ax - bx, ay - by);
    }

    // Records the length of every short step between consecutive valid path samples of equal pressure inside the window.
    public final void collectSegments(double tStart, double tEnd) {
        // An empty or reversed window (tEnd <= tStart) records nothing.
        if (!(tEnd <= tStart)) {
            int from = this.indexAt(tStart);

            while (true) {
                int to = from + 1;
                // Stops at the last sample or once the next sample is past tEnd; a sample exactly
                // at tEnd still counts.
                if (to >= this.pointCount || !(this.timeStamps[to] <= tEnd)) {
                    return;
                }

                // A pair counts only if both samples are valid, their pressures are equal and they
                // are at most 0.06 s apart: 1.00 and 1.05 qualify, 1.00 and 1.07 do not.
                if (this.isValidSample(from) && this.isValidSample(to) && this.rowPressures[from] == this.rowPressures[to] && this.timeStamps[to] - this.timeStamps[from] <= 0.06) {
                    float[] lengths;
                    // Doubles the buffer when it is full (256 to 512), so the write below always
                    // has room.
                    if (this.segmentCount == this.segmentLengths.length) {
                        lengths = this.segmentLengths;
                        float[] dst = Arrays.copyOf(lengths, lengths.length * 2);
                        Intrinsics.checkNotNullExpressionValue(dst, "copyOf(...)");
                        this.segmentLengths = dst;
                    }

                    lengths = this.segmentLengths;
                    // The post-increment gives the free slot and then advances the count;
                    // segmentCount keeps growing across calls and is never reset here.
                    int count = this.segmentCount++;
                    lengths[count] = distance(this.rowXs[from], this.rowYs[from], this.rowXs[to], this.rowYs[to]);
                }

                from = to;
            }
        }
    }

    // Lower bound: first path sample whose time is not before the given time.
    public final int indexAt(double time) {
        int begin = 0;
        int end = this.pointCount;

        // Binary search over timeStamps, which must be ascending. For times [0.1, 0.2, 0.3], time
        // 0.2 returns 1, 0.25 returns 2 and 0.5 returns pointCount (3).
        while (begin < end) {
            // The unsigned shift halves begin + end, so the midpoint stays non-negative even if
            // the sum overflows int.
            int mid = begin + end >>> 1;
            if (this.timeStamps[mid] < time) {
                begin = mid + 1;
            } else {
                end = mid;
            }
        }

        return begin;
    }

    public final boolean isValidSample(int index) {
        // Needs pressure of at least 1; NaN or infinite coordinates fail the <= Float.MAX_VALUE
        // test.
        if (this.rowPressures[index] >= 1.0F && Math.abs(this.rowXs[index]) <= Float.MAX_VALUE) {
            if (Math.abs(this.rowYs[index]) <= Float.MAX_VALUE) {
                return true;
            }
        }

        return false;
    }

    public final boolean isValidRow(int index) {
        // Same test as isValidSample, but on the stroke's x, y and pressure columns.
        if (this.pressures[index] >= 1.0F && Math.abs(this.xValues[index]) <= Float.MAX_VALUE) {
            if (Math.abs(this.yValues[index]) <= Float.MAX_VALUE) {
                return true;
            }
        }

        return false;
    }

    public final double interpolate(int from, int to, float pressure, float x, float y) {
        // Returns NaN unless path sample from is valid and its pressure equals the stroke pressure
        // at both to and to + 1; to + 1 must be below sampleCount.
        if (this.isValidSample(from) && this.rowPressures[from] == this.pressures[to] && this.rowPressures[from] == this.pressures[to + 1]) {
            double span = this.cumulativeTimes[to + 1] - this.cumulativeTimes[to];
            // Rejects a zero, negative or over-0.6 span between cumulativeTimes[to] and [to + 1].
            if (!(span <= 0.0) && !(span > 0.6)) {
                // The path sample's position within the span: with a span of 0.1 and an offset of
                // 0.05, t is 0.5.
                float t = (float) ((this.timeStamps[from] - this.cumulativeTimes[to]) / span);
                float sampleX = androidx.activity.m_2.a(this.xValues[to + 1], this.xValues[to], t, this.xValues[to]);
                float sampleY = androidx.activity.m_2.a(this.yValues[to + 1], this.yValues[to], t, this.yValues[to]);
                // The x and y offsets from the path sample are weighted by the third and fourth
                // arguments, summed, divided by the fifth argument and scaled by 1000.
                float dx = (sampleX - this.rowXs[from]) * pressure;
                float dy = (sampleY - this.rowYs[from]) * x;
                return (dx + dy) / y * 1000.0;
            } else {
                return Double.NaN;
            }
        } else {
            return Double.NaN;
        }
    }
}
