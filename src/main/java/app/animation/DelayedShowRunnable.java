/*
 * Runnable with two modes picked by kind, both working on a PressFeedback. Kind 0 checks whether a
 * waiting press may now show. Any other kind posts the holder's delayedShow runnable on the target
 * view's next animation frame.
 */
package app.animation;

import android.os.SystemClock;
import android.view.View;

import app.ui2.DragTracker;
import app.ui2.PressFeedback;
import app.ui2.RippleState;
import app.ui2.TooltipState;

public final class DelayedShowRunnable implements Runnable {
    public final int kind;
    public final PressFeedback holder;

    public DelayedShowRunnable(PressFeedback holder, int i) {
        this.kind = i;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DragTracker tracker = (DragTracker)this.holder.pressState;
                long now = SystemClock.uptimeMillis();
                tracker.lastEventTime = now;
                RippleState result = RippleState.NONE;
                // SHOW is reported only while the tracker is in WAIT, at least 110 ms after
                // startTime and still within slop of minRange. A run 120 ms in with no drift moves
                // the tracker to SHOWN; a run at 80 ms reports NONE and leaves the state alone.
                // applyFeedback is called in both cases.
                if (tracker.phase == TooltipState.WAIT && now - tracker.startTime >= 110L && tracker.withinSlop(tracker.minRange)) {
                    tracker.phase = TooltipState.SHOWN;
                    tracker.lastTime = tracker.lastEventTime;
                    result = RippleState.SHOW;
                }
                this.holder.applyFeedback(result);
                break;
            default:
                ((View) this.holder.target).postOnAnimation((DelayedShowRunnable) this.holder.delayedShow);
                break;
        }
        return;
    }
}
