/*
 * One thread's merged rows of a trace window, tied to its first RecordingInfo: the largest
 * count, the united CPU mask, the summed ticks and the nice range (niceMin starts at
 * Integer.MAX_VALUE, niceMax at MIN_VALUE); stacks keeps insertion order.
 */
package app.trace;

import java.util.LinkedHashSet;

public final class TrackStats {
    public long cpuMask;
    public final RecordingInfo info;
    public int niceMin;
    public int niceMax;

    public long ticks;
    public final LinkedHashSet stacks;
    public int count;

    public TrackStats(RecordingInfo info) {
        this.info = info;
        this.niceMin = Integer.MAX_VALUE;
        this.niceMax = Integer.MIN_VALUE;
        this.stacks = new LinkedHashSet();
    }
}
