/*
 * Pairs an EffectItem with a long timestamp; both are fixed at construction.
 */
package app.ui;

public final class TimedValue {
    public final long timestamp;
    public final EffectItem value;

    public TimedValue(long timestamp, EffectItem value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
