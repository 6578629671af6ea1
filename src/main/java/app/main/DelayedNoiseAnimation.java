/*
 * Runnable that fades the home view's noise layer to a target alpha over 180 ms once the screen is
 * ready. It re-posts itself on each animation frame until its readiness condition holds or 800 ms
 * have passed since startTime. It gives up when a newer transition has started.
 */
package app.main;

import android.animation.ValueAnimator;
import android.os.SystemClock;

import app.camera.AppHelper;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class DelayedNoiseAnimation implements Runnable {
    public final MainActivity activity;
    public final Function0 callback;
    public final int expectedIndex;
    public final long startTime;
    public final float targetAlpha;
    public final boolean showing;

    public DelayedNoiseAnimation(int expectedIndex, MainActivity mainActivity, boolean showing, long startTime, float targetAlpha, Function0 action) {
        this.expectedIndex = expectedIndex;
        this.activity = mainActivity;
        this.showing = showing;
        this.startTime = startTime;
        this.targetAlpha = targetAlpha;
        this.callback = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        int expected = this.expectedIndex;
        int current = mainActivity.transitionGeneration;
        // A different generation means this run belongs to a superseded transition, so it does
        // nothing.
        if (expected != current) {
            return;
        }
        // If the matching transition flag is already off, the home view is unfrozen and no fade
        // runs.
        if (this.showing ? !mainActivity.pageTransitionActive : !mainActivity.cameraTransitionActive) {
            mainActivity.getHome().setFrozen(false);
            return;
        }
        if (!this.showing) {
            // Hiding waits for the preview; showing waits until the noise frame count rises above
            // the count recorded at the start. Either wait is capped at 800 ms of uptime: a start
            // at 10000 and a current time of 10850 proceed regardless.
            if (!mainActivity.isPreviewReady() && SystemClock.uptimeMillis() - this.startTime < 800) {
                mainActivity.getHome().postOnAnimation(this);
                return;
            }
        } else if (mainActivity.getHome().getNoiseFrames$app_siteRelease() <= mainActivity.noiseFramesAtStart && SystemClock.uptimeMillis() - this.startTime < 800) {
            mainActivity.getHome().postOnAnimation(this);
            return;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(mainActivity.getHome().getNoiseShown$app_siteRelease(), this.targetAlpha);
        ofFloat.setDuration(180L);
        ofFloat.addUpdateListener(new NoiseUpdateListener(1, mainActivity));
        ofFloat.addListener(new AnimationEndListener(1, mainActivity, this.callback));
        mainActivity.transitionAnimator = ofFloat;
        ofFloat.start();
    }
}
