/*
 * Receives a ValueCallback result, cast to String, and its only effect is writing the static
 * SessionHolder.resendPending flag.
 */
package app.ui3;

import android.webkit.ValueCallback;

// Clears the pending flag unless the script returned "1".
public final class BooleanCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(str != null ? x6.h_2.O0(str, '\"') : null, "1")) {
            SessionHolder.resendPending = false;
        }
    }
}
