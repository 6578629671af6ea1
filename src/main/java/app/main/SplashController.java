/*
 * Gates removal of the launch splash on the first frame and, for a logged home launch, on the
 * noise and list being ready or 400 ms passing. Draw, commit and step callbacks set the flags and
 * call dismiss(). It either tears the splash down once or posts checkRunnable to retry, and
 * dismissed turns every later call into a no-op. Teardown repaints the window background, fades
 * splashView and the held system overlay, and runs one job after both fades. logStep stamps each
 * step against the process start.
 */
package app.main;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.qualaza.app.MainActivity;

import app.gallery.ActionJob;
import app.gallery.TaskRunner2;
import app.author.CallbackRunnable;
import app.animation.MotionUtils;

import java.util.Locale;
import kotlin.jvm.functions.Function0;

/**
 * Decides when the launch splash comes down, fades out the splash views, and logs the launch steps
 * to the `QualaZaStart` logcat tag when logging is enabled.
 */
public final class SplashController {
    public final MainActivity activity;
    public final FrameLayout rootLayout;
    public final boolean loggingEnabled;
    public final LaunchSource startMode;
    /**
     * Uptime of the first drawn frame; -1 until then.
     */
    public long firstFrameTime;
    public final long processStartTime;
    /**
     * Set by the commit callback or its fallback on API 29 and up, or at once on older APIs;
     * dismiss() needs both this flag and firstFrameTime.
     */
    public boolean firstFrameDrawn;
    /**
     * Set once each by SplashStepAction; they only matter for a logged home launch.
     */
    public boolean noiseReady;
    public boolean listReady;
    /**
     * Set when teardown starts; every later dismiss() returns at once.
     */
    public boolean dismissed;
    /**
     * The splash view over the content, faded out on dismiss.
     */
    public View splashView;

    /**
     * The kind-0 step that re-runs dismiss(). It is removed at the start of each dismiss(), so at
     * most one copy is pending.
     */
    public final SplashStepRunnable checkRunnable;

    public final SplashDrawListener drawListener;

    /**
     * The system splash screen view, kept on screen until dismiss.
     */
    public View overlayView;
    /**
     * Runs after the overlay's fade; it comes from the exit listener's hold path and is cleared
     * together with overlayView.
     */
    public SplashRemover overlayCallback;

    public SplashController(MainActivity activity, FrameLayout rootLayout, boolean loggingEnabled, LaunchSource startMode) {
        this.activity = activity;
        this.rootLayout = rootLayout;
        this.loggingEnabled = loggingEnabled;
        this.startMode = startMode;
        this.firstFrameTime = -1;
        // Uses the same uptime clock as SystemClock.uptimeMillis, so logStep can subtract the two.
        this.processStartTime = android.os.Process.getStartUptimeMillis();
        this.checkRunnable = new SplashStepRunnable(this, 0);
        this.drawListener = new SplashDrawListener(this);
    }

    /**
     * Fade [v] to transparent over 180 ms and run [onDone] when the fade ends; with animations off,
     * run [onDone] right away.
     */
    public static void fadeOut(View v, boolean animate, Function0 onDone) {
        if (!animate) {
            onDone.invoke();
            return;
        }
        v.animate().alpha(0f).setDuration(180).setInterpolator(MotionUtils.getDecelerateInterpolator()).withEndAction(new CallbackRunnable(2, onDone)).start();
    }

    /**
     * Remove the splash once the first frame has been shown and, for a logged home launch, the noise and
     * the list are ready or 400 ms have passed since the first frame; otherwise check again later.
     */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Null until the first frame is both timed and marked drawn. A null value posts nothing,
        // leaving the next draw, commit or step callback to call again.
        Long rendered = (firstFrameTime >= 0 && firstFrameDrawn) ? now - firstFrameTime : null;
        // Cancels any pending recheck, so repeated calls never stack posts.
        rootLayout.removeCallbacks(checkRunnable);
        boolean noiseReady = this.noiseReady;
        boolean listReady = this.listReady;
        if (rendered != null) {
            // Without logging, or for a non-home start, any rendered value dismisses. A logged
            // home launch at 150 ms with only the noise ready does not dismiss and falls through
            // to the retry.
            if (!loggingEnabled || startMode != LaunchSource.HOME || ((noiseReady && listReady) || rendered >= 400L)) {
                dismissed = true;
                logStep("splash gone");
                Activity activity = this.activity;
                boolean animate = MotionUtils.areAnimationsEnabled(activity);
                Window window = activity.getWindow();
                Integer colorOrNull = null;
                if (loggingEnabled && startMode == LaunchSource.HOME) {
                    // Dark gray window background for a logged home launch, black otherwise.
                    colorOrNull = -15066337;
                }
                int color = colorOrNull != null ? colorOrNull : 0xFF000000;
                window.setBackgroundDrawable(new ColorDrawable(color));
                // Counts the views still fading; the job runs once they are all gone.
                kotlin.jvm.internal.Ref.IntRef remaining = new kotlin.jvm.internal.Ref.IntRef();
                remaining.element = (splashView != null ? 1 : 0) + (overlayView != null ? 1 : 0);
                ActionJob done = new ActionJob(remaining, 29, this);
                if (splashView != null) {
                    View v = splashView;
                    fadeOut(v, animate, new TaskRunner2(this, v, done, 21));
                }
                splashView = null;
                SplashRemover cb = overlayCallback;
                View ov = overlayView;
                if (ov != null) {
                    fadeOut(ov, animate, new ActionTask(cb, 0, done)::invoke);
                }
                overlayView = null;
                overlayCallback = null;
                if (remaining.element == 0) {
                    done.invoke(); // nothing to fade
                }
                return;
            }
        }
        // Check again when the 400 ms minimum has passed.
        if (rendered != null) {
            // For example, rendered at 150 posts the recheck in 250 ms; the floor at 0 keeps the
            // delay non-negative.
            long wait = 400L - rendered;
            rootLayout.postDelayed(checkRunnable, wait >= 0 ? wait : 0);
        }
    }

    /**
     * Log a launch step with the time since the process start, when logging is enabled.
     */
    public void logStep(String step) {
        if (!loggingEnabled) {
            return;
        }
        long ms = SystemClock.uptimeMillis() - processStartTime;
        // The enum name is lowercased with the root locale, so output is the same in every locale,
        // for example "first frame 812 ms (home)".
        String mode = startMode.name().toLowerCase(Locale.ROOT);
        Log.i("QualaZaStart", step + " " + ms + " ms (" + mode + ")");
    }
}
