/*
 * Baseline offset check for frame times, with one shared instance whose offset starts from 0L.
 */
package app.dispatch;

import app.util.AppUtils;
import state.AtomicHolder;

// Compares the difference of two times with the shared baseline offset.
public final class TimeOffset {

    public static final TimeOffset INSTANCE = new TimeOffset();

    public final AtomicHolder baseline = AppUtils.boxObject(0L);

    public boolean matchesOffset(long frameTimeNs, long nowMs) {
        // Matches when baseline equals nowMs minus frameTimeNs; for example 5000, 3000 and a
        // baseline of -2000 give true.
        return (frameTimeNs - nowMs) + ((Number) baseline.value).longValue() == 0L;
    }
}
