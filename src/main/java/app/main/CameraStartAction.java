/*
 * When invoked, it hands the home view to runTimedAnimation together with a DelayedTask of kind 4
 * built from the activity and startTime, and onStarted wrapped in an ActionRelay of kind 4.
 * Nothing happens at construction, and every invocation returns Unit.
 */
package app.main;

import app.actions.DelayedTask;
import app.ui.ActionRelay;
import app.media3.AppUtilsKt;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import o6.Action;

public final class CameraStartAction implements Action {
    public final MainActivity activity;
    public final long startTime;
    public final Action onStarted;

    public CameraStartAction(final MainActivity activity, final long startTime, final Action onStarted) {
        this.activity = activity;
        this.startTime = startTime;
        this.onStarted = onStarted;
    }

    @Override
    public Object invoke() {
        MainActivity activity = this.activity;
        AppUtilsKt.runTimedAnimation(activity.getHome(), new DelayedTask(activity, startTime, 4), new ActionRelay(4, onStarted));
        return Unit.INSTANCE;
    }
}
