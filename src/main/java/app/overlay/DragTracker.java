/*
 * Splits a gesture into typed steps returned as CameraScreen: the caller feeds moves to onMove,
 * and lockUpDown or finishDrag end the gesture and report whether it was an unlocked vertical
 * drag. finishDrag also clears the axis and the lock for the next gesture.
 */
package app.overlay;

import kotlin.NoWhenBranchMatchedException;

/** Разбор жеста: по первому движению за порогом фиксируется ось, дальнейшие шаги - приращения вдоль неё. */
public final class DragTracker {
    public final float slop;
    public DragAxis axis;
    public boolean locked;
    public float startX;
    public float startY;
    public float lastX;
    public float lastY;

    public DragTracker(float slop) {
        this.slop = slop;
        this.axis = DragAxis.NONE;
    }

    /** Жест идёт по горизонтали, и разбор не заблокирован. */
    public final boolean isAcrossLocked() {
        return axis == DragAxis.ACROSS && !locked;
    }

    /** Шаг жеста по зафиксированной оси; null, пока смещение не превысило порог, и после блокировки. */
    public final CameraScreen onMove(float x, float y) {
        if (locked) return null;
        // startX/startY are never set in this class, so the caller must store the touch-down point
        // before the first move.
        float totalX = x - startX;
        float totalY = y - startY;
        if (axis == DragAxis.NONE) {
            // With slop 10, an offset of (6, 8) has length 10 and is still ignored; (9, 5) passes
            // and, being wider than tall, fixes ACROSS.
            if (((float) Math.hypot(totalX, totalY)) <= slop) return null;
            axis = Math.abs(totalX) > Math.abs(totalY) ? DragAxis.ACROSS : DragAxis.UPDOWN;
            lastX = x;
            lastY = y;
        }
        CameraScreen step;
        int ordinal = axis.ordinal();
        if (ordinal == 0) {
            step = null;
        } else if (ordinal == 1) {
            step = new FloatStep(x - lastX);
        } else if (ordinal == 2) {
            // Upward motion gives a positive value, so 132 px above the fix point yields 0.5.
            // lastX/lastY are set only when the axis is fixed, so every step is measured from that
            // point.
            step = new WeightStep((lastY - y) / 264.0F);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return step;
    }

    /** Заблокировать разбор; true - жест шёл по вертикали и ещё не был заблокирован. */
    public final boolean lockUpDown() {
        boolean resolve = axis == DragAxis.UPDOWN && !locked;
        locked = true;
        return resolve;
    }

    /** Сбросить разбор; true - жест шёл по вертикали и не был заблокирован. */
    public final boolean finishDrag() {
        boolean ended = axis == DragAxis.UPDOWN && !locked;
        axis = DragAxis.NONE;
        locked = false;
        return ended;
    }
}
