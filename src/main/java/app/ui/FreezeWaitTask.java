/*
 * Waits, one animation frame at a time, until the home view's noise covers the screen or 250 ms
 * have passed, then runs the callback. If no return is pending, it unfreezes the home view
 * instead.
 */
package app.ui;

import android.os.SystemClock;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class FreezeWaitTask implements Runnable {
    public final int requestId;
    public final MainActivity activity;
    public final long startTime;
    public final Function0 callback;

    public FreezeWaitTask(int requestId, MainActivity activity, long startTime, Function0 callback) {
        super();
        this.requestId = requestId;
        this.activity = activity;
        this.startTime = startTime;
        this.callback = callback;
    }

    public void run() {
        MainActivity act = activity;
        // A newer pendingRotation makes this task stale, so it ends without rescheduling.
        if (requestId != act.pendingRotation) {
            return;
        }

        if (!act.pendingReturn) {
            act.getHomeView().setFrozen(false);
            return;
        }

        // Example: a task started at 1000 ms uptime fires on the first frame at or after 1250 ms,
        // even if noise is at 0.6.
        boolean ready = act.getHomeView().getNoiseOnScreen$app_siteRelease() >= 1.0f || (SystemClock.uptimeMillis() - startTime) >= 250L;
        if (!ready) {
            act.getHomeView().postOnAnimation(this);
            return;
        }

        callback.invoke();
    }

}
