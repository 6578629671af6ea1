/*
 * Immutable bundle for one measured span: start time and duration, paired xs and ys arrays, frame
 * and segment lists, a counts array with a total, and a delegates map that must not be null.
 * Arrays, lists and the map are kept by reference, not copied.
 */
package app.trace;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class PerformanceSnapshot {
    public final double startTime;
    public final double duration;

    public final double[] xs;
    public final double[] ys;

    public final ArrayList frames;
    public final ArrayList segments;
    public final int[] counts;
    public final int total;

    public final Map delegates;

    public PerformanceSnapshot(double startTime, ArrayList frames, double duration, double[] xs, double[] ys, ArrayList segments, int[] counts, int total, Map delegates) {
        Intrinsics.checkNotNullParameter(delegates, "delegates");
        this.startTime = startTime;
        this.frames = frames;
        this.duration = duration;
        this.xs = xs;
        this.ys = ys;
        this.segments = segments;
        this.counts = counts;
        this.total = total;
        this.delegates = delegates;
    }
}
