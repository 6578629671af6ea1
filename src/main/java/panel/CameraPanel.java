package panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.AppColors;
import app.ui.AspectRatio;
import app.ui.AuthService;
import app.ui.CameraSettingsSheet;
import app.ui.CameraZoomController;
import app.ui.DragHandler;

import com.qualaza.app.MainActivity;

import lens.PanelClickListener;

/**
 * The camera settings panel: the settings sheet over a scrim layer, the photo timer's countdown
 * digits, and the settings kept in the "qualaza" preferences (camTimer, torch, camRatio,
 * camFileFit, camFileTurn), each applied to the renderer or the camera as it changes.
 */
public final class CameraPanel {
    public final MainActivity activity;
    public final CameraSettingsSheet content;
    public final FrameLayout panelLayout;
    public final TextView timerLabel;
    public final DragHandler countdown;
    public final Handler handler;
    public final PanelClickListener tick;

    public CameraPanel(MainActivity activity) {
        this.activity = activity;
        CameraSettingsSheet sheet = new CameraSettingsSheet(activity);
        this.content = sheet;
        // The scrim layer starts hidden and, being clickable, closes the panel on a tap outside
        // the sheet.
        FrameLayout layer = new FrameLayout(activity);
        layer.setVisibility(View.GONE);
        layer.setClickable(true);
        layer.setOnClickListener(new PanelClickListener(this, 0));
        layer.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        this.panelLayout = layer;
        sheet.setOnTimer(value -> {
            getPrefs().edit().putInt("camTimer", ((Integer) value).intValue()).apply();
            return null;
        });
        sheet.setOnFlash(value -> {
            boolean on = ((Boolean) value).booleanValue();
            getPrefs().edit().putBoolean("torch", on).apply();
            CameraZoomController controller = activity.cameraController;
            if (controller != null) {
                controller.setTorch(on);
            }
            return null;
        });
        sheet.setOnRatio(value -> {
            AspectRatio ratio = (AspectRatio) value;
            getPrefs().edit().putString("camRatio", ratio.label).apply();
            activity.getRenderer().filePreset = ratio.ratio;
            return null;
        });
        sheet.setOnFit(value -> {
            boolean fit = ((Boolean) value).booleanValue();
            getPrefs().edit().putBoolean("camFileFit", fit).apply();
            activity.getRenderer().fitFile = fit;
            return null;
        });
        sheet.setOnTurn(value -> {
            boolean turn = ((Boolean) value).booleanValue();
            getPrefs().edit().putBoolean("camFileTurn", turn).apply();
            activity.getRenderer().fileTurn = turn ? 3 : 0;
            return null;
        });
        sheet.setOnAllSettings(() -> {
            activity.openSettings();
            return null;
        });
        sheet.setOnDismissed(() -> {
            setOpen(false);
            return null;
        });
        TextView digits = new TextView(activity);
        digits.setVisibility(View.GONE);
        digits.setGravity(Gravity.CENTER);
        digits.setTextSize(150f);
        digits.setIncludeFontPadding(false);
        digits.setTextColor(AppColors.white);
        digits.setShadowLayer(10f, 0f, 2f, Color.argb(120, 0, 0, 0));
        digits.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.timerLabel = digits;
        this.countdown = new DragHandler();
        this.handler = new Handler(Looper.getMainLooper());
        this.tick = new PanelClickListener(this, 2);
    }

    public final SharedPreferences getPrefs() {
        return activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE);
    }

    /** The stored aspect ratio; a missing or unknown label gives the default. */
    public final AspectRatio getSelection() {
        String label = getPrefs().getString("camRatio", null);
        for (AspectRatio ratio : AspectRatio.values()) {
            if (ratio.label.equals(label)) {
                return ratio;
            }
        }
        return AspectRatio.DEFAULT;
    }

    public final boolean isOpen() {
        return panelLayout.getVisibility() == View.VISIBLE;
    }

    /** Opening fills the sheet from the stored settings and the bound camera's flash unit. */
    public final void setOpen(boolean open) {
        if (!open) {
            panelLayout.setVisibility(View.GONE);
            return;
        }
        SharedPreferences prefs = getPrefs();
        CameraSettingsSheet sheet = content;
        int timer = prefs.getInt("camTimer", 0);
        int[] timers = AuthService.timerValues;
        int timerIndex = 0;
        for (int i = 0; i < 4; i++) {
            if (timers[i] == timer) {
                timerIndex = i;
            }
        }
        sheet.timerSelector.selectTab(timerIndex, false);
        sheet.ratioSelector.selectTab(getSelection().ordinal(), false);
        // Tab 0 is "fit", so a stored true selects it.
        sheet.fileSelector.selectTab(prefs.getBoolean("camFileFit", false) ? 0 : 1, false);
        CameraZoomController controller = activity.cameraController;
        sheet.setFlashAvailable(controller != null && controller.isTorchAvailable());
        sheet.flashToggle.setChecked(prefs.getBoolean("torch", false), false);
        sheet.rotateToggle.setChecked(prefs.getBoolean("camFileTurn", false), false);
        sheet.setTranslationY(0f);
        panelLayout.setVisibility(View.VISIBLE);
    }

    /** Stops the sheet where it is animating to; setOpen(false) then hides the layer. */
    public final void dismiss() {
        content.animate().cancel();
        content.setTranslationY(0f);
    }

    public final void setTimerShown(boolean shown) {
        timerLabel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public final void cancelCountdown() {
        handler.removeCallbacks(tick);
        boolean wasRunning = countdown.running;
        countdown.running = false;
        if (wasRunning) {
            timerLabel.animate().cancel();
            setTimerShown(false);
        }
    }

    /**
     * Shows the seconds left, rounded up, and comes back at the next whole second; at the deadline
     * the digits hide and the photo is requested once.
     */
    public final void scheduleTick() {
        if (!countdown.running) {
            setTimerShown(false);
            return;
        }
        long left = countdown.deadline - SystemClock.uptimeMillis();
        if (left <= 0L) {
            countdown.running = false;
            setTimerShown(false);
            activity.getRenderer().captureRequested = true;
            return;
        }
        long seconds = (left + 999L) / 1000L;
        timerLabel.setText(String.valueOf(seconds));
        setTimerShown(true);
        timerLabel.announceForAccessibility(String.valueOf(seconds));
        handler.postDelayed(tick, left - (seconds - 1L) * 1000L);
    }
}
