/*
 * Holds process-wide volatile state shared between EglSurfaceFactory and reportFallback.
 * EglSurfaceFactory records each window surface attempt and schedules fallbackTask on mainHandler,
 * which posts to the main looper, so the task runs on the main thread.
 */
package app.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.actions.MainActivityTask;
import app.diagnostics.CrashReportHub;
import app.scheduling.MaintenanceTask;

public abstract class EglFallback {
    public static volatile Context appContext;
    public static volatile boolean fallbackArmed;
    public static volatile boolean surfaceOk;
    public static volatile boolean surfaceCreated;
    public static volatile long lastSurfaceTime;
    public static volatile boolean fallbackShown;
    public static volatile String fallbackDetails = "";
    public static volatile MainActivityTask eglErrorSink;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final MaintenanceTask fallbackTask = new MaintenanceTask(9);

    /**
     * Logs the details, then hands the crash reporter an IllegalStateException whose message joins
     * details and fallbackDetails with a newline.
     */
    public static final void reportFallback(Context context, String details) {
        Log.w("QualaZa", "screen egl fallback: " + details);
        CrashReportHub.report(context, "screen egl fallback", new IllegalStateException(details + "\n" + fallbackDetails));
    }
}
