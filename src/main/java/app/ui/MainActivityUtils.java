package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

/** Steps of the activity that its deferred tasks and callbacks share. */
public final class MainActivityUtils {
    /** The capture timer's choices in seconds, in the order of the camera sheet's segments. */
    public static final int[] ENTRIES = AuthService.timerValues;

    private MainActivityUtils() {
    }

    /** The prefs that hold the device token and author name of effects published without an account. */
    public static SharedPreferences getAuthPreferences(MainActivity activity) {
        return AuthService.getPrefs(activity);
    }

    /** The stored token was dropped: the account state is read again, so requests go out without it. */
    public static void resetAuth(MainActivity activity) {
        AuthService.loadAccountState(activity);
    }

    /**
     * After the camera or home was hidden or shown: the system bars, and what is hidden from
     * accessibility, follow the screen now showing.
     */
    public static void refreshLayout(MainActivity activity) {
        AuthService.updateSystemBars(activity);
        activity.getWindow().getDecorView().requestApplyInsets();
    }

    /** Asks before the camera closes; onConfirm runs only when the user agrees. */
    public static void askConfirm(MainActivity activity, Function0 onConfirm) {
        new android.app.AlertDialog.Builder(activity)
                .setPositiveButton(Translations.translate("Закрыть камеру"), (dialog, which) -> onConfirm.invoke())
                .setNegativeButton(Translations.translate("Отмена"), null).show();
    }

    /**
     * Some time after start, or when asked: the feed list is fetched again unless a fetch is
     * running (the same fetch the camera starts, at most once a minute).
     */
    public static void refreshState(MainActivity activity) {
        if (activity.updateCheckStarted || activity.isFinishing()) {
            return;
        }
        activity.updateCheckStarted = true;
        new Thread(new androidx.activity.i_2(13, new MainActivityActions(activity, 3))).start();
    }

    /** The camera stopped while it was the one in use: the camera screen goes back to home. */
    public static void onSignedOut(MainActivity activity) {
        if (activity.getCameraUi().getVisibility() == View.VISIBLE) {
            activity.closeCamera(false);
        }
    }
}
