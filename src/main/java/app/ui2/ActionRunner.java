/*
 * Runs one of fifteen numbered actions on target, chosen by id, as the invoke() callback of Function0,
 * with a latch countdown for any other id. The constructor fixes both values, so one class serves
 * many call sites. Each case casts target to the type its id expects, so a mismatched pair fails
 * with a ClassCastException. Cases that only act return the shared kotlin.Unit.INSTANCE value, while cases 4,
 * 9, 10, 12 and 13 return a computed value instead.
 */
package app.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import app.capture2.ResultHolder;
import app.capture2.ResultValue;
import app.ui.ParamSelectorView;
import app.animation.ViewRemovalAction;
import app.actions.MainActivityTask;
import app.camera2.ThemeHolder;
import app.ui3.InputField;
import app.recording.QualaZaUpdater;
import app.tasks.ActionRunnable;

import com.qualaza.app.InstallResultReceiver;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int id;
    public final Object target;

    public ActionRunner(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // Function0
    public final Object invoke() {
        int i = this.id;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((ActionItem) obj).onClick.invoke();
                return unit;
            case 1:
                CountdownRingView countdownRingView = (CountdownRingView) obj;
                // The queued tick is removed before it is run at once, so the ring does not tick
                // twice. A detached ring is left alone.
                if (countdownRingView.isAttachedToWindow()) {
                    androidx.fragment.app.g_2 tickRunnable = countdownRingView.tickRunnable;
                    countdownRingView.removeCallbacks(tickRunnable);
                    tickRunnable.run();
                }
                return unit;
            case 2:
                ((InputField) obj).edit.requestFocus();
                return unit;
            case 3:
                SwitchRow switchRow = (SwitchRow) obj;
                // An available row flips the switch with animation and reports the new checked
                // state to onToggle. An unavailable row leaves the switch as it is and only runs
                // onBlocked, if one is set.
                if (switchRow.getAvailable()) {
                    switchRow.getSwitch().setChecked(!switchRow.getSwitch().getChecked(), true);
                    switchRow.getOnToggle().invoke(Boolean.valueOf(switchRow.getSwitch().getChecked()));
                } else {
                    kotlin.jvm.functions.Function0 action = switchRow.getOnBlocked();
                    if (action != null) {
                        action.invoke();
                    }
                }
                return unit;
            case 4:
                return (ResultValue) ((ResultHolder) obj).value.get();
            case 5:
                ViewRemovalAction viewRemovalAction = (ViewRemovalAction) obj;
                viewRemovalAction.invoke();
                return unit;
            case 6:
                ((MainActivityTask) obj).invoke();
                return unit;
            case 7:
                Activity activity = (Activity) obj;
                // First tries the unknown-sources settings screen for this app's own package. If
                // that cannot start, it tries the general screen, and if that also throws, it
                // shows a toast through QualaZaUpdater.showToast.
                Uri parse = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", parse);
                try {
                    activity.startActivity(intent);
                } catch (Exception unused) {
                    try {
                        activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES"));
                    } catch (Exception unused2) {
                        QualaZaUpdater.INSTANCE.showToast(activity, Strings.localize("Разрешите установку приложений из Qualaza в настройках."));
                    }
                }
                return unit;
            case 8:
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) obj;
                // A null pending result is skipped; otherwise finish() is called on it.
                if (pendingResult != null) {
                    pendingResult.finish();
                }
                return unit;
            case 9:
                PowerManager powerManager = (PowerManager) obj;
                // The thermal status is boxed so it fits the Object return type of invoke().
                return Integer.valueOf(powerManager.getCurrentThermalStatus());
            case 10:
                return ((ThemeHolder) obj).value.get();
            case 11:
                WeakReference weakReference = (WeakReference) obj;
                // The weak reference is passed unchanged to an ActionRunnable posted on the main
                // looper, so this case can be called from any thread.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(4, weakReference));
                return unit;
            case 12:
                // Returns the stored target itself, so a fixed value can be served through this
                // callback.
                return obj;
            case 13:
                return (Executor) ((Function0) obj).invoke();
            case 14:
                androidx.activity.m_2.u(((ParamSelectorView) obj).animate().alpha(1.0f).setDuration(160L));
                return unit;
            // Any id outside 0 to 14 ends up here and expects a CountDownLatch as its target.
            default:
                ((CountDownLatch) obj).countDown();
                return unit;
        }
    }
}
