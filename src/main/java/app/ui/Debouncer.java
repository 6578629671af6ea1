/*
 * Holds a settled value and a pending candidate together with the time the candidate becomes
 * due, 150 ms after it first appeared.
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
     * Adopts a new value once it has stayed the candidate for 150 ms: with threshold 3,
     * update(100, 5) sets since to 250 and returns 3, and update(250, 5) returns 5.
     */
    public int update(long now, int value) {
        int current = this.threshold;
        if (value == current) {
            this.pending = -1;
            return current;
        }
        if (value != this.pending) {
            this.pending = value;
            this.since = now + 150L;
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
