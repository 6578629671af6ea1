/*
 * Turns one recording outcome into UI feedback. It holds no state beyond its constructor
 * arguments, so each outcome needs its own instance posted to run.
 */
package app.main;

import app.ui2.Strings;
import app.ui2.ViewHelper;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

/**
 * Posts a recording outcome to the UI. Mode 0 refreshes the microphone state
 * and may warn that the video was recorded without sound; any other mode
 * settles the shutter and may toast the failure.
 */
public final class RecordingResultNotifier implements Runnable {
    public final int reason;
    public final MainActivity activity;
    /** Whether the user-facing toast should be shown for this outcome. */
    public final boolean showToast;

    public RecordingResultNotifier(final int reason, final boolean showToast, final MainActivity activity) {
        this.reason = reason;
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        // Only zero is singled out, so every nonzero reason, including negative ones, takes the
        // failure branch.
        switch (reason) {
            case 0 -> {
                activity.updateMicrophone();
                if (showToast) ViewHelper.showToast(activity, Strings.localize("Видео записано без звука"), null, R.drawable.ds_ic_videocam, null, null, false, null, 122);
            }
            default -> {
                activity.getShutterView().settle();
                if (showToast) {
                    // The failure text follows the renderer's reportsEnabled flag at the moment
                    // the task runs, not when it was created.
                    final String msg = Strings.localize(activity.getRenderer().reportsEnabled
                            ? "Не удалось записать видео. Отчёт отправляется"
                            : "Не удалось записать видео");
                    // Failure toasts pass an explicit 3500 ms duration, while the no-sound toast
                    // passes null and leaves the duration to showToast.
                    ViewHelper.showToast(activity, msg, null, R.drawable.ds_ic_videocam, null, null, false, 3500L, 58);
                }
            }
        }
    }
}
