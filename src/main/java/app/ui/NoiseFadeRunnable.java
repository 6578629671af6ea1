/*
 * Frame-by-frame poll that waits for a condition before animating the home view's noise level
 * toward a target. It acts only while the activity's pendingRotation still equals the generation
 * it was built with, so a newer request silently drops older ones. Depending on fromNoise, it
 * waits either for noise frames newer than noiseFramesAtStart or for AuthService readiness, and
 * gives up waiting after 800 ms. It then starts a 180 ms animator, stored as the activity's
 * zoomAnimator, that runs onDone at its end; until then it reposts itself on the next animation
 * frame.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.os.SystemClock;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class NoiseFadeRunnable implements Runnable {
    public final int generation;
    public final MainActivity activity;
    public final boolean fromNoise;
    public final long startTime;
    public final float target;
    public final Function0 onDone;

    public NoiseFadeRunnable(int generation, MainActivity activity, boolean fromNoise, long startTime, float target, Function0 onDone) {
        super();
        this.generation = generation;
        this.activity = activity;
        this.fromNoise = fromNoise;
        this.startTime = startTime;
        this.target = target;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        int current = this.activity.pendingRotation;
        // A mismatch means a newer fade took over; returning without reposting ends this poll.
        if (this.generation == current) {
            boolean fromNoise = this.fromNoise;
            boolean guardFlag = fromNoise ? this.activity.pendingReturn : this.activity.hasPendingShare;
            // Without the relevant pending flag, the view is only unfrozen and no fade runs.
            if (!guardFlag) {
                this.activity.getHomeView().setFrozen(false);
            } else {
                boolean ready;
                if (fromNoise) {
                    long frames = this.activity.getHomeView().getNoiseFrames$app_siteRelease();
                    long lastFrame = this.activity.noiseFramesAtStart;
                    ready = frames > lastFrame;
                } else {
                    ready = AuthService.isReady(this.activity);
                }
                // Measured on the uptime clock from startTime. For example, a poll started at 1000
                // ms animates at 1800 ms even if nothing is ready.
                boolean expired = SystemClock.uptimeMillis() - this.startTime >= 800L;
                if (ready || expired) {
                    float current2 = this.activity.getHomeView().getNoiseShown$app_siteRelease();
                    ValueAnimator animator = ValueAnimator.ofFloat(new float[]{current2, this.target});
                    animator.setDuration(180L);
                    animator.addUpdateListener(new MainAnimationListener(this.activity, 1));
                    animator.addListener(new AnimationEndListener(this.activity, this.onDone, 1));
                    this.activity.zoomAnimator = animator;
                    animator.start();
                } else {
                    this.activity.getHomeView().postOnAnimation(this);
                }
            }
        }
    }
}
