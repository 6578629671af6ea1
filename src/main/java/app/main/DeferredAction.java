/*
 * Action that, when run, starts AppUtilsKt.runTimedAnimation on the activity's home view, passing
 * a DelayedTask built from the stored timestamp and a ListTask built from the stored index and
 * Page.
 */
package app.main;

import app.actions.DelayedTask;
import app.actions.ListTask;
import kotlin.Unit;
import app.functions.Action;
import app.media3.AppUtilsKt;
import app.pack.Page;
import com.qualaza.app.MainActivity;

/** Runs a timed animation on the home view with two follow-up tasks. */
public final class DeferredAction implements Action {

    public final MainActivity activity;
    public final long timestamp;
    public final int index;
    public final Page listener;

    public DeferredAction(MainActivity activity, long timestamp, int index, Page listener) {
        this.activity = activity;
        this.timestamp = timestamp;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public final Object runAction() {
        MainActivity activity = this.activity;
        AppUtilsKt.runTimedAnimation(activity.getHome(), new DelayedTask(activity, this.timestamp, 6), new ListTask(this.index, activity, this.listener, 4));
        // Always returns Unit.INSTANCE; whatever runTimedAnimation returns is ignored.
        return Unit.INSTANCE;
    }
}
