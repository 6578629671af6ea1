/*
 * Waits, one animation frame at a time, until 1500 ms after startTime, then restores the dragged
 * view's translationX and scale to rest. Each run re-posts itself with postOnAnimation until that
 * point.
 */
package app.animation;

import android.os.SystemClock;

public final class ResetViewRunnable implements Runnable {
    public final long startTime;
    public final DragState holder;

    public ResetViewRunnable(long startTime, DragState dragState) {
        this.startTime = startTime;
        this.holder = dragState;
    }

    @Override
    public final void run() {
        boolean active;
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        DragState dragState = this.holder;
        if (dragState.view.getVisibility() != 0) {
            active = false;
        } else {
            active = dragState.view.isAttachedToWindow();
        }
        // A view that is not VISIBLE or is detached from its window is reset at once instead of
        // waiting out the 1500 ms, which also ends the re-posting.
        if (!active || elapsed >= 1500) {
            dragState.view.setTranslationX(0.0f);
            dragState.view.setScaleX(1.0f);
            dragState.view.setScaleY(1.0f);
            return;
        }
        dragState.view.postOnAnimation(this);
    }
}
