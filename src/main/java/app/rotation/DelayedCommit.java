/*
 * Runnable that forwards to ScreenRotation.scheduleFade for one activity, index and debug state,
 * labelling the request by mode.
 */
package app.rotation;

import com.qualaza.app.MainActivity;

public final class DelayedCommit implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final int index;
    public final TurnDebugState state;

    public DelayedCommit(MainActivity activity, int index, TurnDebugState state, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
        this.state = state;
    }

    @Override
    public final void run() {
        // Mode 0 reports "timeout", and every other mode value reports "commit".
        switch (mode) {
            case 0:
                ScreenRotation.scheduleFade(activity, index, "timeout", state);
                return;
            default:
                ScreenRotation.scheduleFade(activity, index, "commit", state);
                return;
        }
    }
}
