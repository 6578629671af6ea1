/*
 * Handles taps on a CountdownOverlay's camera settings controls, and mode picks the action. Mode 0
 * (a tap outside the sheet) closes the panel. Any other mode opens the settings sheet, unless the
 * panel already shows (then it closes it) or the renderer is busy or has a pending task. Opening
 * copies stored preferences and camera state into the sheet's pickers and switches, and sets the
 * sheet's starting position. It then shows the root frame, marks sibling views as excluded and
 * sets edges yielded on the camera overlay. Last, it posts a PopoverRunnable(cO,
 * 0) to the sheet, so it runs after all these changes.
 */
package app.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qualaza.app.MainActivity;

import app.capture3.AspectRatio;
import app.ui.CameraZoomController;
import app.capture3.CameraUtils;
import app.ui2.Strings;
import app.ui2.ViewHelper;

public final class SettingsClickListener implements View.OnClickListener {

    public final int mode;
    public final CountdownOverlay owner;

    public SettingsClickListener(CountdownOverlay overlay, int mode) {
        this.mode = mode;
        this.owner = overlay;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                owner.dismiss(true);
                break;
            }
            default: {
                CountdownOverlay cO = owner;
                // When the panel already shows, the tap closes it and leaves without rebuilding the
                // sheet.
                if (cO.isPanelShown()) {
                    cO.dismiss(true);
                    break;
                }
                int[] zoomSteps = CameraUtils.LEVELS;
                if (cO.isPanelShown()) return;
                // Taps are dropped while the renderer is busy or holds a pending task, and nothing
                // is changed in that case.
                if (cO.activity.getRenderer().isBusy()) return;
                if (cO.activity.getRenderer().pendingTasks.peek() != null) return;
                SharedPreferences prefs = cO.preferences();
                cO.applyInsets(cO.activity.windowInsets);
                CameraSettingsSheet sheet = cO.panel;
                int timer = prefs.getInt("camTimer", 0);
                // A stored camTimer that fails the b6.j_2.T check against zoomSteps falls back to
                // 0, so timerIdx is always computed from 0 or from a value that passed that check.
                if (!b6.j_2.T(zoomSteps, timer)) timer = 0;
                int timerIdx = b6.j_2.e0(zoomSteps, !b6.j_2.T(zoomSteps, timer) ? 0 : timer);
                boolean flash = cO.activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE).getBoolean("torch", false);
                CameraZoomController ctrl = cO.activity.cameraController;
                boolean canFlash = ctrl != null && ctrl.isBound();
                AspectRatio ratio = cO.loadCamRatio();
                // The file picker is inverted from camFileFit: false, the default, selects index
                // 1, and true selects index 0.
                boolean isPng = !prefs.getBoolean("camFileFit", false);
                boolean mirror = prefs.getBoolean("camFileTurn", false);
                boolean imageVisible;
                // The file row shows while a capture is pending or while the renderer
                // shows a picked file.
                if (cO.activity.pendingCapture != null) {
                    imageVisible = true;
                } else {
                    imageVisible = cO.activity.getRenderer().mediaShown;
                }
                // Throws NullPointerException here if panel is null, before any control has been
                // changed.
                sheet.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ratio, "ratio");
                sheet.timerPicker.selectIndex(timerIdx, false);
                sheet.flashSwitch.setChecked(flash, false);
                sheet.setFlashAvailable(canFlash);
                sheet.ratioPicker.selectIndex(ratio.ordinal(), false);
                sheet.filePicker.selectIndex(isPng ? 1 : 0, false);
                sheet.turnSwitch.setChecked(mirror, false);
                sheet.setFileShown(imageVisible);
                // A popover sheet starts at alpha 0 together with the scrim and shadow. Otherwise
                // the sheet is moved down by the full display height, for example 2400 px, which
                // places it below the screen.
                if (sheet.getPopover()) {
                    sheet.setAlpha(0.0f);
                    cO.scrim.setAlpha(0.0f);
                    cO.shadowView.setAlpha(0.0f);
                    cO.shadowView.setVisibility(View.VISIBLE);
                } else {
                    sheet.setTranslationY(cO.activity.getResources().getDisplayMetrics().heightPixels);
                }
                cO.rootFrame.setVisibility(View.VISIBLE);
                ViewParent parent = cO.rootFrame.getParent();
                ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                // Siblings of rootFrame inside its parent are passed to stateHolder as excluded;
                // this step is skipped when the parent is not a ViewGroup.
                if (parentGroup != null) {
                    cO.stateHolder.p(ViewHelper.childrenExcept(parentGroup, cO.rootFrame));
                }
                n1.w_2.i(sheet, Strings.get("Настройки камеры"));
                MainActivity act = cO.activity;
                act.getCameraOverlay().setEdgesYielded(true);
                sheet.post(new PopoverRunnable(cO, 0));
                break;
            }
        }
    }
}
