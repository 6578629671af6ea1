/*
 * When armed, scheduleAutoOff hands the timeout task to resumeSink, reports TRUE to stateSink,
 * then schedules that same task with a delay of 120000. The task is built once in the constructor,
 * so every call reuses it.
 */
package app.capture3;

import app.gallery.CallbackAdapter;

import app.overlay.ViewMapper;

public final class DelayedAction {
    public boolean armed;
    public final ViewMapper stateSink;
    public final CallbackAdapter timer;
    public final ViewMapper resumeSink;
    public final t0.f_2 timeoutTask;

    public DelayedAction(ViewMapper stateSink, CallbackAdapter timer, ViewMapper resumeSink) {
        this.stateSink = stateSink;
        this.timer = timer;
        this.resumeSink = resumeSink;
        this.timeoutTask = new t0.f_2(11, this);
    }

    public final void scheduleAutoOff() {
        if (!this.armed) {
            return;
        }
        this.resumeSink.invoke(this.timeoutTask);
        this.stateSink.invoke(Boolean.TRUE);
        Long delay = 120000L;
        this.timer.invoke(this.timeoutTask, delay);
    }
}
