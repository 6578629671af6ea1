/*
 * Decides on release whether a touch completes a double tap, from the press stored in downX, downY
 * and downTime plus the previous tap. Those public fields must hold the current press before
 * isDoubleTap runs.
 */
package app.capture3;

public final class TapDetector {
    public final float touchSlop;
    public final long tapTimeoutMs;
    public final float doubleTapSlop;
    public final long doubleTapIntervalMs;
    public float downX;
    public float downY;
    public long downTime;
    public boolean moved;
    public boolean pendingDouble;
    public float lastTapX;
    public float lastTapY;
    public long lastTapTime;

    public TapDetector(float value, float value2, long tapTimeoutMs, long doubleTapIntervalMs) {
        this.touchSlop = value;
        this.doubleTapSlop = value2;
        this.tapTimeoutMs = tapTimeoutMs;
        this.doubleTapIntervalMs = doubleTapIntervalMs;
    }

    public final void trackMovement(float value, float d2) {
        if (((float) Math.hypot(value - this.downX, d2 - this.downY)) > this.touchSlop) {
            this.moved = true;
        }
    }

    /**
     * A release that moved past touchSlop or came after tapTimeoutMs cancels any pending tap and
     * returns false. Otherwise a first tap is stored with its release position and time and
     * returns false; a press within doubleTapIntervalMs and doubleTapSlop of that tap returns true
     * and clears it. Example: pressing 200 ms after the first release with an interval of 300
     * gives true.
     */
    public final boolean isDoubleTap(float value, float d2, long time) {
        trackMovement(value, d2);
        boolean z = this.moved;
        if (z || time - this.downTime > this.tapTimeoutMs) {
            this.pendingDouble = false;
            return false;
        }
        if (!this.pendingDouble || this.downTime - this.lastTapTime > this.doubleTapIntervalMs || ((float) Math.hypot(this.downX - this.lastTapX, this.downY - this.lastTapY)) > this.doubleTapSlop) {
            this.pendingDouble = true;
            this.lastTapX = value;
            this.lastTapY = d2;
            this.lastTapTime = time;
            return false;
        }
        this.pendingDouble = false;
        return true;
    }
}
