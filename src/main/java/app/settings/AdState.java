/*
 * Holds ad state for the whole process as static fields shared with AdActivityTracker: the cached
 * dialog and its owner, the resumed activity, a countdown starting at 30 and some flags. It also
 * holds one MaintenanceTask reused for every refresh and a Handler read from handlerLazy.
 */
package app.settings;

import android.app.Activity;
import android.os.Handler;

import app.capture.ClickNoOp;
import app.scheduling.MaintenanceTask;
import app.ui2.ModalDialog;
import com.qualaza.app.MainActivity;

public abstract class AdState {
    public static ModalDialog cachedAd;
    public static int countdownSeconds;
    public static boolean enabled;
    public static boolean paused;
    public static boolean loaded;
    public static Activity resumedActivity;

    public static final a6.j_2 handlerLazy = new a6.j_2(new ClickNoOp(25));
    public static MainActivity ownerActivity;
    public static final MaintenanceTask refreshTask;

    static {
        refreshTask = new MaintenanceTask(10);
        countdownSeconds = 30;
    }

    public static Handler getHandler() {
        return (Handler) handlerLazy.getValue();
    }
}
