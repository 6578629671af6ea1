/*
 * Records an uncaught exception as a crash report, then forwards the same thread and throwable to
 * the wrapped handler when one was supplied, so the default crash behaviour still follows.
 */
package app.ui;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler
implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.context = context;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Context context = this.context;
        // Any failure while writing the report, including a null throwable, is swallowed so the
        // forwarding below still runs.
        try {
            Intrinsics.checkNotNull(throwable);
            lens.AppSupport.writeCrashReport(context, throwable);
        }
        catch (Throwable throwable2) {
        }
        Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
