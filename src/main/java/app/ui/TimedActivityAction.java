package app.ui;

import android.os.SystemClock;

import com.qualaza.app.MainActivity;

/** Runs a FreezeWaitTask stamped with the current uptime. */
public final class TimedActivityAction implements g3.a_2 {
    public final MainActivity activity;
    public final int mode;
    public final g3.a_2 callback;

    public TimedActivityAction(MainActivity activity, int mode, g3.a_2 callback) {
        this.activity = activity;
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * The start time is taken when this runs, not when the action is built. The task runs on the
     * calling thread before this returns.
     */
    @Override public final Object a() {
        long startedAt = SystemClock.uptimeMillis();
        FreezeWaitTask task = new FreezeWaitTask(mode, activity, startedAt, callback);
        task.run();
        return kotlin.Unit.INSTANCE;
    }
}
