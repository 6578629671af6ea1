/*
 * Catches the first frame of rootLayout. onDraw runs on every draw, but the firstFrameTime check
 * lets only the first one do work. That call stamps the time and logs it, then marks the frame
 * shown directly below API 29. On API 29 and up it does so through a commit callback backed by a
 * 1000 ms fallback.
 */
package app.main;

import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Records the first drawn frame and starts the checks that take the splash down.
 */
public final class SplashDrawListener implements ViewTreeObserver.OnDrawListener {
    public final SplashController controller;

    public SplashDrawListener(SplashController controller) {
        this.controller = controller;
    }

    @Override
    public void onDraw() {
        SplashController c = controller;
        View layer = c.rootLayout;
        if (c.firstFrameTime >= 0) {
            return;
        }
        c.firstFrameTime = SystemClock.uptimeMillis();
        c.logStep("first frame");
        if (Build.VERSION.SDK_INT >= 29) {
            // Counts the first frame as shown once it has been committed.
            layer.getViewTreeObserver().registerFrameCommitCallback(new SplashStepRunnable(c, 1));
            // Fallback in case the commit callback never comes.
            layer.postDelayed(new SplashStepRunnable(c, 2), 1000);
        } else {
            c.firstFrameDrawn = true;
        }
        layer.post(new DispatchRunnable(c, 3, this));
    }
}
