/*
 * An uncaught exception handler that first reports the crash with the stored Context, then passes
 * the exception to the handler it wraps.
 */
package app.diagnostics;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportingHandler(Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.context = context;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable e) {
        Context context = this.context;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        try {
            ScreenEvent lastEvent = CrashReportHub.lastEvent;
            Intrinsics.checkNotNull(e);
            // Any Throwable from reporting is swallowed so that a broken report never stops the
            // wrapped handler from running.
            CrashReportHub.reportCrash(context, e);
        } catch (Throwable ignored) {
        }
        // With no wrapped handler, the method simply returns after reporting.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, e);
        }
    }
}
