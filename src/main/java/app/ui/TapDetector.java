/*
 * Tells a tap from a double tap using slop and timeout limits. A tap arms the detector, and a
 * later tap completes a double tap when its press began within doubleTapTimeout of the arming time
 * and near the armed point. Nothing in this class sets downTime, lastX or lastY or clears moved,
 * so its user must do that for each press.
 */
package app.ui;

public final class TapDetector {
    public final long doubleTapTimeout;
    public final float doubleTapSlop;
    public final long tapTimeout;
    public final float touchSlop;
    public boolean armed;
    public float armX;
    public float armY;
    public long armTime;
    public long downTime;
    public float lastX;
    public float lastY;
    public boolean moved;

    public TapDetector(float touchSlop, float doubleTapSlop, long tapTimeout, long doubleTapTimeout) {
        this.touchSlop = touchSlop;
        this.doubleTapSlop = doubleTapSlop;
        this.tapTimeout = tapTimeout;
        this.doubleTapTimeout = doubleTapTimeout;
    }

    public final void onMove(float x, float y) {
        if ((float) Math.hypot((double) (x - lastX), (double) (y - lastY)) > touchSlop) {
            moved = true;
        }
    }

    /** Returns true when this tap completes a double tap. */
    public final boolean registerTap(float x, float y, long now) {
        onMove(x, y);
        // For example, with tapTimeout 300, a press down at 1000 and lifted at 1350 is too long.
        // It is not a tap, and it also clears any armed first tap.
        if (moved || now - downTime > tapTimeout) {
            armed = false;
            return false;
        }
        if (armed && downTime - armTime <= doubleTapTimeout &&
                (float) Math.hypot((double) (lastX - armX), (double) (lastY - armY)) <= doubleTapSlop) {
            armed = false;
            return true;
        }
        armed = true;
        armX = x;
        armY = y;
        armTime = now;
        return false;
    }
}
