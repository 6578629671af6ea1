/*
 * Removes the held SplashScreenView each time it is invoked and returns Unit, whichever mode it
 * was built with. SplashScreenView exists only from Android 12 (API 31), so this class is only
 * usable there.
 */
package app.main;

import android.window.SplashScreenView;

import kotlin.Unit;
import o6.Function0;

/** Removes the given splash screen view. */
public final class SplashRemover implements Function0 {
    public final int mode;
    public final SplashScreenView view;

    public SplashRemover(SplashScreenView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0 -> view.remove();
            default -> view.remove();
        }
        return Unit.INSTANCE;
    }
}
