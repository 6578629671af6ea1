/*
 * Waits on the home view's animation frames until its noise rendering has caught up, then runs
 * onSettled once. Each unsettled poll reposts this same instance, so startTime stays the origin of
 * the budget for the whole chain. Only the nonzero mode lifts the home view's freeze when the
 * camera has been hidden in the meantime.
 */
package app.main;

import android.os.SystemClock;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;


/**
 * Polls the home view's noise canvas on animation frames until it has settled,
 * then runs {@code onSettled}. Each mode has a time budget so a stalled render
 * loop cannot keep the wait going forever.
 *
 * <p>If the activity's transition generation has changed since this waiter was
 * posted, the poll stops without doing anything.</p>
 *
 * <p>Mode 0 waits for the noise frame count to pass the activity's recorded
 * mark (600 ms budget); any other mode waits for the noise to be fully on
 * screen (250 ms budget).</p>
 */
public final class NoiseSettleWaiter implements Runnable {
    public final int mode;
    public final int expectedGeneration;
    public final MainActivity activity;
    public final long startTime;
    public final Function0 onSettled;

    public NoiseSettleWaiter(final int expectedGeneration,
                              final MainActivity activity,
                              final long startTime,
                              final Function0 onSettled,
                              final int mode) {
        this.expectedGeneration = expectedGeneration;
        this.activity = activity;
        this.startTime = startTime;
        this.onSettled = onSettled;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> {
                // Mode 0 stops silently when the camera is no longer shown, and unlike the other
                // mode it leaves the frozen state as it is.
                if (expectedGeneration != activity.transitionGeneration || !activity.cameraShown) return;
                // The comparison is strict, so the frame count must exceed noiseFramesAtStart. With
                // mark 12 and 12 frames at 300 ms elapsed, the waiter reposts; with 13 frames, or
                // once 600 ms have elapsed, onSettled runs.
                if (activity.getHome().getNoiseFrames$app_siteRelease() <= activity.noiseFramesAtStart &&
                        SystemClock.uptimeMillis() - startTime < 600) {
                    activity.getHome().postOnAnimation(this);
                } else {
                    onSettled.invoke();
                }
            }
            default -> {
                if (expectedGeneration != activity.transitionGeneration) return;
                // Hidden again while waiting: just lift the freeze.
                if (!activity.cameraShown) {
                    activity.getHome().setFrozen(false);
                    return;
                }
                // Wait for the noise to be fully on screen, bounded by a 250 ms budget.
                if (activity.getHome().getNoiseOnScreen$app_siteRelease() < 1f &&
                        SystemClock.uptimeMillis() - startTime < 250) {
                    activity.getHome().postOnAnimation(this);
                } else {
                    onSettled.invoke();
                }
            }
        }
    }
}
