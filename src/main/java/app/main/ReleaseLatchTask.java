/*
 * In mode 0 it stops the renderer and counts the latch down. Any other mode hands the latch to an
 * ActionRunner of kind 15 through AppSettings.runOnLoad, unless the activity is already destroyed.
 */
package app.main;

import m0.AppSettings;
import app.ui2.ActionRunner;

import com.qualaza.app.MainActivity;

import java.util.concurrent.CountDownLatch;

// Counts down the latch, directly or once the activity's work has run.
public final class ReleaseLatchTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final CountDownLatch latch;

    public ReleaseLatchTask(MainActivity activity, CountDownLatch latch, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                // The renderer is stopped before countDown, so a waiter resumes only after
                // setRunning(false) has returned.
                activity.getRenderer().setRunning(false);
                latch.countDown();
            }
            default -> {
                // A destroyed activity releases the latch at once instead of scheduling more work
                // on it.
                if (activity.isDestroyed()) { latch.countDown(); return; }
                AppSettings.runOnLoad(activity, new ActionRunner(15, latch));
            }
        }
    }
}
