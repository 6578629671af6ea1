package platform;

import android.app.ActivityManager;

/** The system's records of how this app's earlier processes ended (API 30 and above). */
public final class ExitReasons {
    private ExitReasons() {}

    /** The package's recorded exits, newest first; every record the system keeps. */
    public static Iterable historical(ActivityManager am, String packageName) {
        return am.getHistoricalProcessExitReasons(packageName, 0, 0);
    }
}
