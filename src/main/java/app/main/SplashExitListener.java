/*
 * Decides what happens to the system splash screen view when the platform hands it over at exit:
 * it is either held for the controller or faded out at once.
 */
package app.main;

import android.window.SplashScreen;
import android.window.SplashScreenView;

import app.animation.MotionUtils;

/**
 * Handles the system splash screen's exit: holds it until the controller dismisses, or fades it out.
 */
public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
    public final SplashController controller;

    public SplashExitListener(SplashController controller) {
        this.controller = controller;
    }

    @Override
    public void onSplashScreenExit(SplashScreenView v) {
        SplashController c = controller;
        // The controller's dismissed flag picks the path. If it is false, the view becomes the
        // controller's overlay, so the controller's own teardown fades it. If it is true, the view
        // is faded here, because dismiss() returns early once dismissed is set and will never
        // reach it.
        switch (c.dismissed ? TransitionMode.FADE : TransitionMode.HOLD) {
            case HOLD:
                // Not dismissed yet: keep the splash view until dismiss() fades it out.
                c.overlayView = v;
                c.overlayCallback = new SplashRemover(v, 0);
                // This call may tear the view down at once if the launch checks already pass, or
                // leave it stored until a later check does.
                c.dismiss();
                break;
            case FADE:
                // Already dismissed: fade the splash view out right away.
                SplashController.fadeOut(v, MotionUtils.areAnimationsEnabled(c.activity), new SplashRemover(v, 1));
                break;
        }
    }
}
