/*
 * Handles clicks for a CountdownOverlay: kind 0 closes it, and any other kind toggles it. When
 * opening, it acts only if the renderer is neither recording nor holding a pending capture. It
 * then fills the camera settings sheet from stored preferences and activity state, without passing
 * the true flag the close calls use. Finally it places the sheet one display height down, shows
 * the scrim, yields the top and bottom bar edges and posts an OverlayRunnable to the sheet to run
 * after this click.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import app.text.CountdownOverlay;
import com.qualaza.app.MainActivity;
import kotlin.collections.ArraysKt;

/** Closes the countdown overlay, or opens the camera settings sheet while it is closed. */
public final class ViewerOpenListener implements View.OnClickListener {
    public final int kind;
    public final CountdownOverlay host;

    public ViewerOpenListener(CountdownOverlay host, int kind) { this.kind = kind; this.host = host; }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0: host.close(true); break;
            default: {
                CountdownOverlay overlay = host;
                if (overlay.isOpen()) {
                    overlay.close(true);
                    break;
                }
                int[] timers = TimerChoices.OPTIONS;
                MainActivity activity = (MainActivity) overlay.activity;
                // While recording or with a capture pending, the click does nothing at all.
                if (!overlay.isOpen() && !activity.getRenderer().isRecording()
                        && activity.getRenderer().pendingCapture == null) {
                    SharedPreferences preferences = overlay.getPreferences();
                    CameraSettingsSheet sheet = (CameraSettingsSheet) overlay.sheet;
                    sheet.setInsets(activity.systemInsets);
                    int timer = preferences.getInt("camTimer", 0);
                    // A stored timer missing from TimerChoices.OPTIONS is replaced by 0 before its
                    // tab index is looked up.
                    if (!ArraysKt.contains(timers, timer)) timer = 0;
                    boolean torch = activity.getSharedPreferences("qualaza", 0).getBoolean("torch", false);
                    CameraSession camera = activity.cameraSession;
                    // Flash counts as unavailable when there is no camera session.
                    boolean flashAvailable = camera != null && camera.hasFlash();
                    AspectRatio ratio = overlay.getRatio();
                    int fit = preferences.getBoolean("camFileFit", false) ? 1 : 0;
                    boolean turn = preferences.getBoolean("camFileTurn", false);
                    // The file section shows when a file has been picked or the renderer's file
                    // source is active.
                    boolean fileShown = activity.pickedFile != null || activity.getRenderer().fileSourceActive;
                    sheet.timerControl.selectTab(ArraysKt.indexOf(timers, timer), false);
                    sheet.torchSwitch.setChecked(torch, false);
                    sheet.setFlashAvailable(flashAvailable);
                    sheet.ratioControl.selectTab(ratio.ordinal(), false);
                    // fit ^ 1 swaps 0 and 1, so camFileFit true selects tab 0 and false selects
                    // tab 1.
                    sheet.fitControl.selectTab(fit ^ 1, false);
                    sheet.turnSwitch.setChecked(turn, false);
                    sheet.setFileShown(fileShown);
                    // Offsets the sheet by the full display height so it starts below the visible
                    // area.
                    sheet.setTranslationY(activity.getResources().getDisplayMetrics().heightPixels);
                    ((FrameLayout) overlay.scrim).setVisibility(View.VISIBLE);
                    activity.getTopBar().setEdgesYielded(true);
                    activity.getBottomBar().setEdgesYielded(true);
                    sheet.post(new OverlayRunnable(overlay, 0));
                }
                break;
            }
        }
    }
}
