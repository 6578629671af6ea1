/*
 * One stage's answers and drawn positions of a trace window, with times in seconds relative to one
 * base time, and the counters of its motion measures. The constructor turns each track's
 * nanosecond timestamps into seconds and keeps three float columns from each: columns 1 to 3 of
 * the answers (x, y, subjects) and columns 0 to 2 of the drawn samples. collectJitter uses the
 * binary search in firstDrawFrom to find where a window starts, then appends step lengths to a
 * growable array. lagSample compares one drawn sample with an answer segment. Both depend on the
 * validity checks, which need at least 1 subject and finite coordinates.
 */
package app.trace;

import app.render.ApiRequest;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class TouchTrace {
    public final double[] shownTimes;
    public int lagAtStartCount;
    public double lagAtStartSum;
    public int lagCount;
    public int jitterCount;
    public double maxBack;
    public float[] jitter;
    public final int answerCount;
    public final double[] answerTimes;
    public final float[] answerX;
    public final float[] answerY;
    public final float[] answerSubjects;
    public final int drawCount;
    public final double[] drawTimes;
    public final float[] drawX;
    public final float[] drawY;
    public final float[] drawSubjects;
    public final float[] speed;
    public final float[] dirX;
    public final float[] dirY;

    public double lagSum;

    public final TrajectoryStats stats;
    public int overshootCount;

    public double overshootSum;

    public int settleCount;
    public double settleSum;

    /**
     * Stroke sample count sets answerCount and the size of the speed and shownTimes
     * arrays; path sample count sets drawCount. Times are (ns - baseNs) / 1e9, so baseNs
     * 1,000,000,000 and a stamp of 1,500,000,000 give 0.5 s.
     */
    public TouchTrace(ApiRequest stroke, ApiRequest path, long baseNs) {
        long[] pathTimesNs = (long[]) path.first;
        long[] answerNs = (long[]) stroke.first;
        this.answerCount = answerNs.length;
        this.maxBack = -1.0;
        double[] tmp = new double[this.answerCount];

        for (int i = 0; i < this.answerCount; ++i) {
            tmp[i] = (double) (answerNs[i] - baseNs) / 1.0E9D;
        }

        this.answerTimes = tmp;
        float[][] quad = (float[][]) stroke.second;
        this.answerX = quad[1];
        this.answerY = quad[2];
        this.answerSubjects = quad[3];
        this.drawCount = pathTimesNs.length;
        tmp = new double[this.drawCount];

        for (int i = 0; i < this.drawCount; ++i) {
            tmp[i] = (double) (pathTimesNs[i] - baseNs) / 1.0E9D;
        }

        this.drawTimes = tmp;
        quad = (float[][]) path.second;
        this.drawX = quad[0];
        this.drawY = quad[1];
        this.drawSubjects = quad[2];
        this.speed = new float[this.answerCount];
        this.dirX = new float[this.answerCount];
        this.dirY = new float[this.answerCount];
        this.shownTimes = new double[this.answerCount];
        TrajectoryStats s = new TrajectoryStats();
        // The measures start as NaN, while samples and episodes stay at 0.
        s.lagAtStart = Double.NaN;
        s.lag = Double.NaN;
        s.jitter = Double.NaN;
        s.overshoot = Double.NaN;
        s.settle = Double.NaN;
        s.back = Double.NaN;
        this.stats = s;
        // Starting capacity for segment lengths; collectJitter doubles it when full.
        this.jitter = new float[256];
    }

    /**
     * Euclidean distance computed with Math.hypot, so (0,0) to (3,4) gives 5.
     */
    public static float distance(float ax, float ay, float bx, float by) {
        return (float) Math.hypot(ax - bx, ay - by);
    }

    // Records the length of every short step between consecutive valid path samples of equal pressure inside the window.
    public final void collectJitter(double tStart, double tEnd) {
        // An empty or reversed window (tEnd <= tStart) records nothing.
        if (!(tEnd <= tStart)) {
            int from = this.firstDrawFrom(tStart);

            while (true) {
                int to = from + 1;
                // Stops at the last sample or once the next sample is past tEnd; a sample exactly
                // at tEnd still counts.
                if (to >= this.drawCount || !(this.drawTimes[to] <= tEnd)) {
                    return;
                }

                // A pair counts only if both samples are valid, their pressures are equal and they
                // are at most 0.06 s apart: 1.00 and 1.05 qualify, 1.00 and 1.07 do not.
                if (this.hasDraw(from) && this.hasDraw(to) && this.drawSubjects[from] == this.drawSubjects[to] && this.drawTimes[to] - this.drawTimes[from] <= 0.06) {
                    float[] lengths;
                    // Doubles the buffer when it is full (256 to 512), so the write below always
                    // has room.
                    if (this.jitterCount == this.jitter.length) {
                        lengths = this.jitter;
                        float[] dst = Arrays.copyOf(lengths, lengths.length * 2);
                        Intrinsics.checkNotNullExpressionValue(dst, "copyOf(...)");
                        this.jitter = dst;
                    }

                    lengths = this.jitter;
                    // The post-increment gives the free slot and then advances the count;
                    // jitterCount keeps growing across calls and is never reset here.
                    int count = this.jitterCount++;
                    lengths[count] = distance(this.drawX[from], this.drawY[from], this.drawX[to], this.drawY[to]);
                }

                from = to;
            }
        }
    }

    // Lower bound: first path sample whose time is not before the given time.
    public final int firstDrawFrom(double time) {
        int begin = 0;
        int end = this.drawCount;

        // Binary search over drawTimes, which must be ascending. For times [0.1, 0.2, 0.3], time
        // 0.2 returns 1, 0.25 returns 2 and 0.5 returns drawCount (3).
        while (begin < end) {
            // The unsigned shift halves begin + end, so the midpoint stays non-negative even if
            // the sum overflows int.
            int mid = begin + end >>> 1;
            if (this.drawTimes[mid] < time) {
                begin = mid + 1;
            } else {
                end = mid;
            }
        }

        return begin;
    }

    public final boolean hasDraw(int index) {
        // Needs pressure of at least 1; NaN or infinite coordinates fail the <= Float.MAX_VALUE
        // test.
        if (this.drawSubjects[index] >= 1.0F && Math.abs(this.drawX[index]) <= Float.MAX_VALUE) {
            if (Math.abs(this.drawY[index]) <= Float.MAX_VALUE) {
                return true;
            }
        }

        return false;
    }

    public final boolean hasAnswer(int index) {
        // Same test as hasDraw, but on the stroke's x, y and pressure columns.
        if (this.answerSubjects[index] >= 1.0F && Math.abs(this.answerX[index]) <= Float.MAX_VALUE) {
            if (Math.abs(this.answerY[index]) <= Float.MAX_VALUE) {
                return true;
            }
        }

        return false;
    }

    public final double lagSample(int from, int to, float pressure, float x, float y) {
        // Returns NaN unless path sample from is valid and its pressure equals the stroke pressure
        // at both to and to + 1; to + 1 must be below answerCount.
        if (this.hasDraw(from) && this.drawSubjects[from] == this.answerSubjects[to] && this.drawSubjects[from] == this.answerSubjects[to + 1]) {
            double span = this.shownTimes[to + 1] - this.shownTimes[to];
            // Rejects a zero, negative or over-0.6 span between shownTimes[to] and [to + 1].
            if (!(span <= 0.0) && !(span > 0.6)) {
                // The path sample's position within the span: with a span of 0.1 and an offset of
                // 0.05, t is 0.5.
                float t = (float) ((this.drawTimes[from] - this.shownTimes[to]) / span);
                float sampleX = androidx.activity.m_2.a(this.answerX[to + 1], this.answerX[to], t, this.answerX[to]);
                float sampleY = androidx.activity.m_2.a(this.answerY[to + 1], this.answerY[to], t, this.answerY[to]);
                // The x and y offsets from the path sample are weighted by the third and fourth
                // arguments, summed, divided by the fifth argument and scaled by 1000.
                float dx = (sampleX - this.drawX[from]) * pressure;
                float dy = (sampleY - this.drawY[from]) * x;
                return (dx + dy) / y * 1000.0;
            } else {
                return Double.NaN;
            }
        } else {
            return Double.NaN;
        }
    }
}
