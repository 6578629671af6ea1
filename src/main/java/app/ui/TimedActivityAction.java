/*
 * Builds a FreezeWaitTask from the mode, the activity, the callback and the uptime at call time,
 * then runs it on the calling thread before returning Unit.
 */
package app.ui;

import android.os.SystemClock;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

/** Runs a FreezeWaitTask stamped with the current uptime. */
public final class TimedActivityAction implements Function0 {
    public final MainActivity activity;
    public final int mode;
    public final Function0 callback;

    public TimedActivityAction(MainActivity activity, int mode, Function0 callback) {
        this.activity = activity;
        this.mode = mode;
        this.callback = callback;
    }

    @Override public final Object invoke() {
        // Uptime is read on each invoke rather than at construction, so every call runs a new task
        // with its own start time.
        long startedAt = SystemClock.uptimeMillis();
        FreezeWaitTask task = new FreezeWaitTask(mode, activity, startedAt, callback);
        task.run();
        return kotlin.Unit.INSTANCE;
    }
}
