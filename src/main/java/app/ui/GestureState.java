/*
 * Tracks one touch gesture. onMove compares the distance from the down point with the touch slop
 * to fix a horizontal or vertical axis, then reports a delta for that axis on each move until
 * lockVertical or reset. Callers must set downX and downY at touch down. lastX and lastY are
 * written only when the axis is fixed.
 */
package app.ui;

public final class GestureState {
    public final float touchSlop;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public SwipeAxis axis = SwipeAxis.NONE;
    public boolean locked;

    public GestureState(float touchSlop) {
        this.touchSlop = touchSlop;
    }

    public final boolean isSliding() {
        return this.axis == SwipeAxis.ACROSS && !this.locked;
    }

    /** True only while a vertical swipe is in progress and not yet locked. */
    public final boolean isSwiping() {
        return this.axis == SwipeAxis.UPDOWN && !this.locked;
    }

    /**
     * Reports whether a vertical swipe was active, then locks the gesture so onMove returns null
     * until reset.
     */
    public final boolean lockVertical() {
        boolean z = false;
        if (this.axis == SwipeAxis.UPDOWN && !this.locked) {
            z = true;
        }
        this.locked = true;
        return z;
    }

    public final LayoutUtils onMove(float x, float y) {
        if (this.locked) {
            return null;
        }
        float dx = x - this.downX;
        float dy = y - this.downY;
        // The axis is chosen once the movement passes the touch slop
        if (this.axis == SwipeAxis.NONE) {
            // For example, with a slop of 8, a move of (6, 6) gives about 8.49, and UPDOWN wins
            // because a tie is not greater.
            float f = (float) Math.hypot(dx, dy);
            if (f > this.touchSlop) {
                this.axis = Math.abs(dx) > Math.abs(dy) ? SwipeAxis.ACROSS : SwipeAxis.UPDOWN;
                this.lastX = x;
                this.lastY = y;
            } else {
                return null;
            }
        }
        switch (this.axis) {
            case NONE:
                return null;
            case ACROSS:
                // Measured from the point where the axis was fixed, not from the previous event,
                // since lastX is never updated here.
                return new Spacing(x - this.lastX);
            case UPDOWN:
                // Upward movement is positive and scaled by 1/264, so 132 px up gives 0.5.
                return new DimenValue((this.lastY - y) / 264.0f);
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns whether an unlocked vertical swipe was active, and clears the axis and the lock for
     * the next gesture.
     */
    public final boolean reset() {
        boolean had = this.axis == SwipeAxis.UPDOWN && !this.locked;
        this.axis = SwipeAxis.NONE;
        this.locked = false;
        return had;
    }
}
