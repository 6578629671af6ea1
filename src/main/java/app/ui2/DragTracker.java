/*
 * Records the start and current points of a drag, its timestamps and its phase, and tests whether
 * the pointer has stayed within a slop radius.
 */
package app.ui2;

public final class DragTracker {

    public final float minRange;

    public final float maxRange;

    public float startX;

    public float startY;

    public float currentX;

    public float currentY;

    public long startTime;

    public long lastTime;

    public long lastEventTime;

    public TooltipState phase = TooltipState.IDLE;

    public DragTracker(float minRange, float maxRange) {
        this.minRange = minRange;
        this.maxRange = maxRange;

        // A minRange above maxRange fails at construction.
        boolean z = minRange <= maxRange;
        if (!z) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public final boolean withinSlop(float slop) {

        // Euclidean distance, so movement of 3 and 4 is 5.
        return ((float) Math.hypot(this.currentX - this.startX,
                this.currentY - this.startY)) <= slop;
    }
}
