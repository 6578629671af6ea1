/*
 * Polls a condition once per animation frame and runs callback as soon as the condition holds or
 * 400 ms have passed since startTime. The shared BoolBox makes the callback run at most once. Any
 * run that finds the flag set stops without re-posting, whether the flag was set here or by other
 * code holding the same box.
 */
package app.animation;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function0;
import runtime.BoolBox;

public final class PollingRunnable implements Runnable {
    public final BoolBox flag;
    public final Function0 condition;
    public final long startTime;
    public final View view;
    public final Function0 callback;

    public PollingRunnable(BoolBox flag, Function0 condition, long startTime, View view, Function0 callback) {
        this.flag = flag;
        this.condition = condition;
        this.startTime = startTime;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BoolBox flag = this.flag;
        if (flag.value) {
            return;
        }
        boolean result = (Boolean) this.condition.invoke();
        View view = this.view;
        if (result || SystemClock.uptimeMillis() - this.startTime >= 400) {
            if (!flag.value) {
                flag.value = true;
                // removeCallbacks drops any other queued copy of this runnable, so no stale poll
                // runs after the callback.
                view.removeCallbacks(this);
                this.callback.invoke();
                return;
            }
            return;
        }
        view.postOnAnimation(this);
    }
}
