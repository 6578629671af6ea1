/*
 * Receives the string result of a WebView evaluateJavascript call and acts on it by kind. target
 * holds the SharedPreferences for kind 0, which clears a stored pending-wipe flag, and holds the
 * success callback for any other kind.
 */
package app.ui;

import android.content.SharedPreferences;
import android.webkit.ValueCallback;
import kotlin.jvm.functions.Function0;

/** Handles the result of an editor script call. */
public final class JsResultCallback implements ValueCallback {
    public final Object target;
    public final int kind;

    public JsResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onReceiveValue(Object value) {
        switch (kind) {
            case 0: {
                SharedPreferences state = (SharedPreferences) target;
                String handled = (String) value;
                // evaluateJavascript reports a boolean true as the string "true". Any other
                // result, including null, leaves pendingIdentityWipe set, so the wipe stays
                // pending.
                if (kotlin.jvm.internal.Intrinsics.areEqual(handled, "true")) {
                    state.edit().remove("pendingIdentityWipe").apply();
                }
                break;
            }
            default: {
                Function0 onSuccess = (Function0) target;
                String reply = (String) value;
                // A string returned by a script arrives JSON-quoted. The reply passes through
                // p3.c_2.m0 with the double-quote character before it is compared, and a null
                // reply skips that call and never matches.
                String unquoted = reply != null
                        ? p3.c_2.m0(reply, '\"') : null;
                if (kotlin.jvm.internal.Intrinsics.areEqual(unquoted, "1")) {
                    onSuccess.invoke();
                }
                break;
            }
        }
    }
}
