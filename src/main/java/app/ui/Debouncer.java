/*
 * Holds a settled value and a pending candidate together with the time the candidate first
 * appeared.
 */
package app.ui;

public final class Debouncer {
    public long since;
    public int threshold;
    public int pending;

    public Debouncer(int threshold) {
        this.threshold = threshold;
        this.pending = -1;
    }

    /**
     * Adopts a new value once now is not earlier than when it was first seen: with threshold 3,
     * update(100, 5) sets since to 100 and returns 5 at once.
     */
    public int update(long now, int value) {
        int current = this.threshold;
        if (value == current) {
            this.pending = -1;
            return current;
        }
        if (value != this.pending) {
            this.pending = value;
            this.since = now;
        }
        if (now - this.since >= 0) {
            this.threshold = value;
            this.pending = -1;
        }
        return this.threshold;
    }

    /**
     * Fields keep Java defaults here, so pending starts at 0, not -1.
     */
    public Debouncer() {
    }
}
