/*
 * Counters tied to one RecordingInfo: min starts at Integer.MAX_VALUE, max at MIN_VALUE, and keys
 * keeps insertion order.
 */
package app.trace;

import java.util.LinkedHashSet;

public final class TrackStats {
    public long endNanos;
    public final RecordingInfo info;
    public int min;
    public int max;

    public long startNanos;
    public final LinkedHashSet keys;
    public int count;

    public TrackStats(RecordingInfo info) {
        this.info = info;
        this.min = Integer.MAX_VALUE;
        this.max = Integer.MIN_VALUE;
        this.keys = new LinkedHashSet();
    }
}
