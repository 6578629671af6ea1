/*
 * Starts the second wait on the home view once the home view has been laid out. It runs a timed
 * animation that waits for home noise frames to pass the captured start by 3, and then runs the
 * ItemKind step for the captured page id.
 */
package app.actions;

import app.functions.Action;
import kotlin.Unit;
import app.media3.AppUtilsKt;

import com.qualaza.app.MainActivity;

public final class NoiseCheckTask implements Action {
    public final MainActivity activity;
    public final long startTime;
    public final int frameCount;

    public NoiseCheckTask(MainActivity mainActivity, long j, int i) {
        this.activity = mainActivity;
        this.startTime = j;
        this.frameCount = i;
    }

    @Override // app.functions.Action
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        // DelayedTask kind 1 is the gate (noise frames >= startTime + 3), and ItemKind kind 1 is
        // the action run once the gate passes.
        AppUtilsKt.runTimedAnimation(mainActivity.getHome(), new DelayedTask(mainActivity, this.startTime, 1), new ItemKind(mainActivity, this.frameCount, 1));
        return Unit.INSTANCE;
    }
}
