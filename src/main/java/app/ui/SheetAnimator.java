/*
 * Runs one of two actions of a CountdownOverlay on a posted Runnable: slide its camera settings
 * sheet in from below, or advance its countdown. In mode 0 the owner's timerView must be a
 * CameraSettingsSheet or the cast fails.
 */
package app.ui;

import android.view.animation.DecelerateInterpolator;

import app.text.CountdownOverlay;

public final class SheetAnimator implements Runnable {
    public final int mode;
    public final CountdownOverlay owner;

    public SheetAnimator(CountdownOverlay countdownOverlay, int i) {
        this.mode = i;
        this.owner = countdownOverlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            // Slides the sheet up from one full height below its place.
            case 0:
                CameraSettingsSheet sheet = (CameraSettingsSheet) owner.timerView;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "sheet");
                // Stops any running slide so it cannot override the start position set next.
                sheet.animate().cancel();
                // Uses the measured height, so the sheet should be laid out by the time this runs;
                // with height 0 it would not move.
                sheet.setTranslationY(sheet.getHeight());
                // Moves from its height to 0 in 240 ms, slowing toward the end.
                // setUpdateListener(null) clears any listener left on the view's reused
                // ViewPropertyAnimator.
                sheet.animate().translationY(0.0f).setDuration(240L).setInterpolator(new DecelerateInterpolator(1.6f)).setUpdateListener(null).start();
                return;
            // Any other mode advances the countdown by one tick.
            default:
                owner.tickCountdown();
                return;
        }
    }
}
