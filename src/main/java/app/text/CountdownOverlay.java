/*
 * Drives a bottom timer strip and a large countdown number shown over the stage. The first
 * constructor builds a hidden overlay holding the strip and wires each strip callback to a helper
 * object that gets this instance and an integer selector. It also creates the countdown TextView,
 * the countdown state, a main-thread Handler and one tick runnable. tick() reads the deadline from
 * that state, shows the whole seconds left and reposts itself; cancelCountdown() removes pending
 * ticks. The same public fields are also read, under other casts, by build() and get(), so what
 * the fields hold must match the method that is called.
 */
package app.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Range;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import app.text.k_2;

import e0.n_2;
import e0.u0_2;

import java.util.concurrent.Executor;

import app.ui.AspectRatio;
import app.ui.SheetAnimator;
import app.ui.AppColors;
import app.ui.SettingsCallback;
import app.ui.CameraActionTask;
import app.ui.ViewerOpenListener;
import app.ui.SyncState;
import app.ui.GpuProbe;
import app.ui.AuthService;
import app.ui.BottomSheetView;
import app.ui.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import y.y_2;

/**
 * Onder-overlay met de timer-strip ({@link BottomSheetView}) en een groot countdown-getal
 * ({@link #countdownText}) midden in de stage.
 *
 * De velden zijn gedeeld: dezelfde klasse dient ook als builder voor {@link n_2}
 * ({@link #build()}) en als provider voor {@link k_2} ({@link #get()}).
 */
public final class CountdownOverlay implements y1.b_2 {

    /**
     * Typed as Object because each role reads them differently: the first constructor stores views
     * and helpers here, build() casts them to Size, y_2, Integer, Range, u0_2 and Boolean, and
     * get() treats each one as an r2.a_2 provider.
     */
    public Object activity;
    public Object timerView;
    public Object overlayLayout;
    public Object countdownText;

    public Object syncState;
    public Object handler;
    public Object tickRunnable;

    public CountdownOverlay(MainActivity activity) {
        this.activity = activity;
        BottomSheetView sheet = new BottomSheetView(activity);
        this.timerView = sheet;

        // Overlay-laag die de timer-strip onderaan draagt
        FrameLayout overlayAnchor = new FrameLayout(activity);
        // Starts GONE, so isShowing() is false until the overlay is made visible; being clickable
        // with a listener lets the overlay itself handle taps on its area.
        overlayAnchor.setVisibility(View.GONE);
        overlayAnchor.setClickable(true);
        overlayAnchor.setOnClickListener(new ViewerOpenListener(this, 0));
        // The integer passed with this is a selector inside the helper class; it chooses which
        // action runs for each strip event.
        sheet.setOnTimer(new SettingsCallback(this, 2));
        sheet.setOnFlash(new SettingsCallback(this, 3));
        sheet.setOnFlashRefused(new CameraActionTask(this, 3));
        sheet.setOnTurnRefused(new CameraActionTask(this, 4));
        sheet.setOnRatio(new SettingsCallback(this, 4));
        sheet.setOnFit(new SettingsCallback(this, 0));
        sheet.setOnTurn(new SettingsCallback(this, 1));
        sheet.setOnAllSettings(new CameraActionTask(this, 0));
        sheet.setOnDismissed(new CameraActionTask(this, 2));

        overlayAnchor.addView(sheet, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        this.overlayLayout = overlayAnchor;

        // Countdown-getal: apart van BottomSheetView — zweeft groot midden in de stage.
        TextView cntTv = new TextView(activity);
        cntTv.setVisibility(View.GONE);
        cntTv.setGravity(Gravity.CENTER);
        cntTv.setTextSize(150f);
        cntTv.setTypeface(GpuProbe.INSTANCE.getLightTypeface(activity));
        cntTv.setIncludeFontPadding(false);
        cntTv.setTextColor(AppColors.white);
        // Subtiele semitransparant-zwarte schaduw voor leesbaarheid.
        ViewUtils.setTextShadow(cntTv, 10f, 2f, Color.argb(120, 0, 0, 0));
        // Getal-veranderingen worden via announceForAccessibility op de cntTv aangekondigd.
        cntTv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.countdownText = cntTv;

        // Countdown-staat, handler en tick-runnable.
        this.syncState = new SyncState();
        // Bound to the main looper so that tick() runs on the UI thread, where it may change the
        // TextView.
        this.handler = new Handler(Looper.getMainLooper());
        // tick() posts this one instance and cancelCountdown() removes it, so removal matches by
        // the same object.
        this.tickRunnable = new SheetAnimator(this, 1);
    }

    /** Bouwt de {@link n_2}; alle velden behalve de opties zijn verplicht. */
    public n_2 build() {
        // Collects the name of every null required field, then throws once. With activity and
        // timerView both null, the message reads "Missing required properties: resolution
        // originalConfiguredResolution"; handler is passed through unchecked and may be null.
        String missing;
        if ((Size) activity == null) {
            missing = " resolution";
        } else {
            missing = "";
        }
        if ((Size) timerView == null) {
            missing = missing.concat(" originalConfiguredResolution");
        }
        if ((y_2) overlayLayout == null) {
            missing = androidx.activity.m_2.k(missing, " dynamicRange");
        }
        if ((Integer) countdownText == null) {
            missing = androidx.activity.m_2.k(missing, " sessionType");
        }
        if ((Range) syncState == null) {
            missing = androidx.activity.m_2.k(missing, " expectedFrameRateRange");
        }
        if ((Boolean) tickRunnable == null) {
            missing = androidx.activity.m_2.k(missing, " zslDisabled");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new n_2((Size) activity, (Size) timerView, (y_2) overlayLayout,
                (Integer) countdownText, (Range) syncState, (u0_2) handler,
                (Boolean) tickRunnable);
    }

    /** Stopt een lopende countdown en verbergt het getal. */
    public void cancelCountdown() {
        ((Handler) this.handler).removeCallbacks((SheetAnimator) this.tickRunnable);
        SyncState state = (SyncState) this.syncState;
        // The dirty flag marks a running countdown; the view is only touched when one was actually
        // running.
        boolean wasActive = state.dirty;
        state.dirty = false;
        if (wasActive) {
            View cntTv = (TextView) this.countdownText;
            cntTv.animate().cancel();
            cntTv.setVisibility(View.GONE);
        }
    }

    public void dismiss(boolean interactive) {
        BottomSheetView view = (BottomSheetView) this.timerView;
        // Does nothing when the overlay is already hidden.
        if (!isShowing()) {
            return;
        }
        if (interactive) {
            // The interactive path runs the exit animation and hands CameraActionTask selector 1
            // to it; the direct path cancels any running animation and hides at once.
            AuthService.animateOut(view, new CameraActionTask(this, 1));
        } else {
            view.animate().cancel();
            hideSheet();
        }
    }

    /**
     * Zet de strip terug op zijn plek, verbergt de overlay en geeft de randen weer vrij.
     */
    public void hideSheet() {
        ((BottomSheetView) this.timerView).setTranslationY(0f);
        ((FrameLayout) this.overlayLayout).setVisibility(View.GONE);
        MainActivity activity = (MainActivity) this.activity;
        activity.getTopChrome().setEdgesYielded(false);
        activity.getBottomChrome().setEdgesYielded(false);
    }

    public boolean isShowing() {
        return ((FrameLayout) this.overlayLayout).getVisibility() == View.VISIBLE;
    }

    /**
     * Eén countdown-tick: toont de resterende seconden groot midden in de stage en plant de
     * volgende tick. Counter op 0 → opname wordt aangevraagd.
     */
    public void tick() {
        // state.timestamp is compared with this uptime value, so the deadline must use the same
        // clock.
        long now = SystemClock.uptimeMillis();
        SyncState state = (SyncState) this.syncState;
        int secondsLeft;
        // Maps the state to -1 (no countdown), 0 (deadline reached; the flag is cleared here) or
        // the whole seconds left, rounded up: 2500 ms left gives (2500+999)/1000 = 3.
        if (!state.dirty) {
            secondsLeft = -1;
        } else {
            long msLeft = state.timestamp - now;
            if (msLeft <= 0L) {
                state.dirty = false;
                secondsLeft = 0;
            } else {
                secondsLeft = (int) ((msLeft + 999L) / 1000L);
            }
        }
        if (secondsLeft == -1) {
            View cntTv = (TextView) this.countdownText;
            cntTv.animate().cancel();
            cntTv.setVisibility(View.GONE);
        } else if (secondsLeft == 0) {
            View cntTv = (TextView) this.countdownText;
            cntTv.animate().cancel();
            cntTv.setVisibility(View.GONE);
            // Counter reached 0 → markeer de opname als aangevraagd.
            ((MainActivity) this.activity).getCaptureController().captureRequested = true;
        } else {
            // Flash the number + schedule next tick.
            TextView cntTv = (TextView) this.countdownText;
            cntTv.setText(String.valueOf(secondsLeft));
            cntTv.setVisibility(View.VISIBLE);
            // Pop-animatie: van 1.3× terug naar 1.0× met een korte alpha-fade.
            cntTv.animate().cancel();
            cntTv.setScaleX(1.3f);
            cntTv.setScaleY(1.3f);
            cntTv.setAlpha(0.3f);
            cntTv.animate()
                    .scaleX(1f).scaleY(1f).alpha(1f)
                    .setDuration(220)
                    .setInterpolator(new android.view.animation.DecelerateInterpolator(1.6f))
                    .start();
            cntTv.announceForAccessibility(String.valueOf(secondsLeft));
            // Volgende tick op de eerstvolgende hele seconde vóór de deadline.
            Handler handler = (Handler) this.handler;
            SheetAnimator tick = (SheetAnimator) this.tickRunnable;
            SyncState sync = (SyncState) this.syncState;
            long delay = 0L;
            if (sync.dirty) {
                long msLeft = sync.timestamp - now;
                if (msLeft > 0) {
                    // Waits until the count drops by one. With 2500 ms left: 3 seconds shown,
                    // boundary 2000, delay 500. With 1000 ms left: boundary 0, delay 1000, so the
                    // following tick sees 0 and requests capture.
                    long nextBoundary = ((msLeft + 999L) / 1000L - 1L) * 1000L;
                    delay = msLeft - nextBoundary;
                }
            }
            handler.postDelayed(tick, delay);
        }
    }

    public SharedPreferences getPreferences() {
        // Opens a named preferences file in private mode; loadAspectRatio() reads from it.
        return ((MainActivity) activity).getSharedPreferences("qualaza", Context.MODE_PRIVATE);
    }

    /** Levert een {@link k_2} op uit de opgeslagen providers. */
    @Override
    public Object get() {
        // Calls get() on each field in turn as a provider; the two clocks are built fresh on every
        // call, not taken from fields.
        Context context = (Context) ((r2.a_2) activity).get();
        w1.d_2 backends = (w1.d_2) ((r2.a_2) timerView).get();
        d2.d_2 eventStore = (d2.d_2) ((r2.a_2) overlayLayout).get();
        b2.f_2 scheduler = (b2.f_2) ((r2.a_2) tickRunnable).get();
        Executor executor = (Executor) ((r2.a_2) countdownText).get();
        e2.c_2 guard = (e2.c_2) ((r2.a_2) syncState).get();
        a0.a_2 wallClock = new a0.a_2(16);
        a0.a_2 uptimeClock = new a0.a_2(15);
        d2.c_2 clientHealth = (d2.c_2) ((r2.a_2) handler).get();
        return new k_2(context, backends, eventStore, scheduler, executor, guard, wallClock,
                uptimeClock, clientHealth);
    }

    /** Leest de opgeslagen beeldverhouding; onbekend of ontbrekend → standaardwaarde. */
    public AspectRatio loadAspectRatio() {
        SharedPreferences preferences = getPreferences();
        AspectRatio result = null;
        // Null when no ratio was ever stored.
        String key = preferences.getString("camRatio", null);
        for (AspectRatio ratio : AspectRatio.values()) {
            // areEqual treats two nulls as equal, so a missing key only falls back to DEFAULT when
            // no ratio has a null key.
            if (Intrinsics.areEqual(ratio.key, key)) {
                result = ratio;
                break;
            }
        }
        if (result == null) {
            return AspectRatio.DEFAULT;
        }
        return result;
    }

    /**
     * Leaves every field null, so build() reports all six checked properties until they are set.
     */
    public CountdownOverlay() {}
}
