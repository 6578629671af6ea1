/*
 * Holds a clock and a per-key table of DraftItem settings and computes retry delays from them;
 * equality, hashing and toString use both fields.
 */
package app.scheduling;

import app.dispatch.ErrorCallback;

import levels.PackInfo;

import java.util.HashMap;

public final class SchedulerConfig {
    public final ErrorCallback clock;
    public final HashMap values;

    public SchedulerConfig(ErrorCallback clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * Returns baseDelay times 3^(attempt-1) times a factor of at least 1. That value is raised to
     * the time left until time, then capped at maxDelay, so maxDelay wins over the time left. key
     * must be present in values. For attempt 1, log(base*0) is -Infinity, the factor is 1 and the
     * result is baseDelay. With baseDelay 30000 and attempt 2, ln(10000)/ln(30000) is about 0.89,
     * so the factor stays 1 and the delay is 90000.
     */
    public final long computeDelay(PackInfo key, long time, int attempt) {
        long remaining = time - this.clock.getTime();
        DraftItem item = (DraftItem) this.values.get(key);
        long delay = item.baseDelay;
        int previousAttempts = attempt - 1;
        // A base of at least 2 keeps the logarithm in the divisor away from 0 and 1 when baseDelay
        // is 0 or 1.
        long base = delay > 1 ? delay : 2L;
        return Math.min(Math.max((long) (delay * Math.pow(3.0d, previousAttempts) * Math.max(1.0d, Math.log(10000.0d) / Math.log(base * previousAttempts))), remaining), item.maxDelay);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof SchedulerConfig) {
            SchedulerConfig other = (SchedulerConfig) object;
            if (this.clock.equals(other.clock) && this.values.equals(other.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
