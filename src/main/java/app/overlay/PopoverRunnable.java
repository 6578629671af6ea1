/*
 * Runs one of three overlay steps on a CountdownOverlay, chosen by mode: 0 reveals the settings
 * sheet, 1 switches the overlay's hardware layer back off, and any other value advances the
 * countdown. Mode 0 reads the overlay's panel, scrim, shadow view (the pointer), its box and activity. When it
 * animates, it queues a mode 1 instance as the sheet's end action, so the hardware layer is held
 * only for the length of the reveal.
 */
package app.overlay;

import android.view.View;

import com.qualaza.app.MainActivity;

import app.animation.MotionUtils;
import app.ui2.ViewHelper;

public final class PopoverRunnable implements Runnable {
    public final int mode;
    public final CountdownOverlay owner;

    public PopoverRunnable(CountdownOverlay countdownOverlay, int i) {
        this.mode = i;
        this.owner = countdownOverlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        CountdownOverlay countdownOverlay = this.owner;
        switch (i) {
            case 0:
                CameraSettingsSheet cameraSettingsSheet = countdownOverlay.panel;
                MainActivity activity = countdownOverlay.activity;
                if (cameraSettingsSheet.getPopover()) {
                    View scrim = countdownOverlay.scrim;
                    // The pivot sits at the sheet's top-right corner, so the scale from 0.96 to 1
                    // grows out of that corner.
                    cameraSettingsSheet.setPivotX(cameraSettingsSheet.getWidth());
                    cameraSettingsSheet.setPivotY(0.0f);
                    View pointer = countdownOverlay.shadowView;
                    ShadowBox anchor = countdownOverlay.sessionActive;
                    if (anchor != null) {
                        // Without an anchor the pointer keeps its previous pivot. Example: a 40 px
                        // wide pointer with marginRight 10 and marginTop 6 scales around (30, 6).
                        pointer.setPivotX((float) pointer.getWidth() - anchor.marginRight);
                        pointer.setPivotY(anchor.marginTop);
                    }
                    if (!MotionUtils.animationsEnabled(activity)) {
                        cameraSettingsSheet.setAlpha(1.0f);
                        cameraSettingsSheet.setScaleX(1.0f);
                        cameraSettingsSheet.setScaleY(1.0f);
                        scrim.setAlpha(1.0f);
                        pointer.setAlpha(1.0f);
                        pointer.setScaleX(1.0f);
                        pointer.setScaleY(1.0f);
                    } else {
                        // Popover grows in from slightly below full size.
                        cameraSettingsSheet.setScaleX(0.96f);
                        cameraSettingsSheet.setScaleY(0.96f);
                        pointer.setScaleX(0.96f);
                        pointer.setScaleY(0.96f);
                        // Earlier animations are cancelled so that a repeated reveal restarts from
                        // the new start values.
                        cameraSettingsSheet.animate().cancel();
                        pointer.animate().cancel();
                        countdownOverlay.setHardwareLayer(true);
                        pointer.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(240L).setInterpolator(MotionUtils.getFastInterpolator()).start();
                        // The sheet and the pointer share the same duration and interpolator, so
                        // they end together, while the scrim fades faster at 160 ms.
                        cameraSettingsSheet.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(240L).setInterpolator(MotionUtils.getFastInterpolator()).setUpdateListener(null).withEndAction(new PopoverRunnable(countdownOverlay, 1)).start();
                        scrim.animate().cancel();
                        androidx.activity.m_2.u(scrim.animate().alpha(1.0f).setDuration(160L));
                    }
                } else {
                    cameraSettingsSheet.animate().cancel();
                    // In the non-popover layout the sheet starts one full height down and slides
                    // up to its resting place in 240 ms.
                    cameraSettingsSheet.setTranslationY(cameraSettingsSheet.getHeight());
                    cameraSettingsSheet.animate().translationY(0.0f).setDuration(240L).setInterpolator(MotionUtils.getFastInterpolator()).setUpdateListener(null).start();
                }
                ViewHelper.refreshSheet(activity, true);
                return;
            case 1:
                countdownOverlay.setHardwareLayer(false);
                return;
            default:
                countdownOverlay.tickCountdown();
                return;
        }
    }
}
