/*
 * Sets recoveryMode to 0 at class load and resolves two class names, each with a fixed string as
 * the alternative.
 */
package coroutines;

import app.base.NullSafety;
import app.camera.AppHelper;
import app.util.AppUtils;
import coroutines.jvm.ContinuationBase;

public abstract class StackTraceRecovery {
    public static final int recoveryMode;

    static {
        recoveryMode = 0;
        Throwable th = new Exception();
        String name = AppUtils.class.getSimpleName();
        // Element 0 of a freshly built exception is this static initializer's own frame, so the
        // artificial element reuses its file name and line.
        StackTraceElement enclosingStackEntry = th.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(name), "_", enclosingStackEntry.getFileName(), enclosingStackEntry.getLineNumber());
        // falls back to the known class names when the canonical name can't be read
        Object baseName;
        try {
            baseName = ContinuationBase.class.getCanonicalName();
        } catch (Throwable e) {
            // A failure is captured as a value instead of thrown, so class initialization
            // continues.
            baseName = AppHelper.failureOf(e);
        }
        // The fixed name is chosen whenever nullIfAbsent returns non-null for the captured result;
        // otherwise that result is cast to String.
        String methodName = (String) (NullSafety.nullIfAbsent(baseName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : baseName);
        Object recoveryName;
        try {
            recoveryName = StackTraceRecovery.class.getCanonicalName();
        } catch (Throwable e) {
            recoveryName = AppHelper.failureOf(e);
        }
        String recoveryClassName = (String) (NullSafety.nullIfAbsent(recoveryName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : recoveryName);
    }
}
