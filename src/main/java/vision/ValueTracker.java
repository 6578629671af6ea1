/*
 * Contract for trackers that take timed samples and expose shown and measured arrays.
 */
package vision;

public interface ValueTracker {
    float update(float[] measured, long measuredAtNanos, long nowNanos);

    float[] getShown();

    float[] getMeasured();
}
