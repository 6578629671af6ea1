/*
 * Runs EditorLauncher.finishDelayedFade for a stored LoadingState, stage and activity. Both index
 * values take the same call, so index never changes what happens.
 */
package app.actions;

import com.qualaza.app.MainActivity;

public final class ActionRunnable implements Runnable {
    public final int index;
    public final LoadingState target;
    public final int stage;
    public final MainActivity activity;

    /**
     * Parameter order differs from field order: i is the stage and i2 the index.
     */
    public ActionRunnable(LoadingState loadingState, int i, MainActivity mainActivity, int i2) {
        this.index = i2;
        this.target = loadingState;
        this.stage = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                EditorLauncher.finishDelayedFade(this.target, this.stage, this.activity);
                return;
            default:
                EditorLauncher.finishDelayedFade(this.target, this.stage, this.activity);
                return;
        }
    }
}
