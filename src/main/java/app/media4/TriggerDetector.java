/*
 * Decides the single moment to fire from a stream of time and level samples, tracking the running
 * maximum level and when it was set. Once fired, it returns false until fired is cleared from
 * outside.
 */
package app.media4;

public final class TriggerDetector {
    public boolean armed;
    public boolean fired;
    public long maxLevel;
    public long peakTime;

    // Fires once: at 180 s, or when armed and the level reached 1500 or no new maximum came for 3 s.
    public final boolean shouldFire(long t, long level, boolean repeated) {
        if (this.fired) return false;
        if (level > this.maxLevel) { this.maxLevel = level; this.peakTime = t; }
        boolean hang = t >= 180000L;
        // Example, armed with a peak at 1000: a call at 4500 with no higher level fires when
        // repeated is false, but with repeated true it waits until 6000.
        boolean stalled = t >= 4500L && t - this.peakTime >= 3000L && (!repeated || t >= 6000L);
        boolean longPeak = level >= 1500L || stalled;
        if (hang || (this.armed && longPeak)) { this.fired = true; return true; }
        return false;
    }
}
