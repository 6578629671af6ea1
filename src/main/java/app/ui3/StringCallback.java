/*
 * Receives a string value and acts on the target according to kind. Kind 0 treats the target as
 * SharedPreferences, and any other kind treats it as a Function0 to run.
 */
package app.ui3;

import android.content.SharedPreferences;
import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StringCallback implements ValueCallback {
    public final int kind;
    public final Object target;

    public StringCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0: {
                String result = (String) obj;
                SharedPreferences prefs = (SharedPreferences) this.target;
                // The pendingIdentityWipe entry is removed only when the value is exactly "true";
                // apply writes the change asynchronously.
                if (Intrinsics.areEqual(result, "true")) {
                    prefs.edit().remove("pendingIdentityWipe").apply();
                }
                return;
            }
            default: {
                Function0 action = (Function0) this.target;
                String str = (String) obj;
                // A null value never runs the action. Otherwise, the result of O0 applied with a
                // double quote must equal "1".
                if (Intrinsics.areEqual(str != null ? x6.h_2.O0(str, '\"') : null, "1")) {
                    action.invoke();
                    return;
                }
                return;
            }
        }
    }
}
