/*
 * The performance report of one trace window (TraceRecorder.buildReport): its length in seconds,
 * the per-stage series, the busy percentage, the frame and source statistics, the merged threads
 * with their range, the vision flag, and a diagnostics map that must not be null. Arrays, lists
 * and the map are kept by reference, not copied.
 */
package app.trace;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

public final class PerformanceSnapshot {
    public final double windowSeconds;
    public final double busyPercent;

    public final double[] frameStats;
    public final double[] sourceStats;

    public final ArrayList series;
    public final ArrayList threads;
    public final int[] threadRange;
    public final int visionFlag;

    public final Map diagnostics;

    public PerformanceSnapshot(double windowSeconds, ArrayList series, double busyPercent, double[] frameStats, double[] sourceStats, ArrayList threads, int[] threadRange, int visionFlag, Map diagnostics) {
        Intrinsics.checkNotNullParameter(diagnostics, "diagnostics");
        this.windowSeconds = windowSeconds;
        this.series = series;
        this.busyPercent = busyPercent;
        this.frameStats = frameStats;
        this.sourceStats = sourceStats;
        this.threads = threads;
        this.threadRange = threadRange;
        this.visionFlag = visionFlag;
        this.diagnostics = diagnostics;
    }
}
