/*
 * Mode 0 asks again through retryGetDraft and any other mode through refreshDraft, each time with
 * attempt + 1. The new callback it creates carries the count on. It stops without any message once
 * attempt reaches 12.
 */
package app.ui;

import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

/**
 * Retries the draft fetch until the WebView returns "1" (quotes stripped) or attempt reaches 12.
 * Mode picks retryGetDraft or refreshDraft.
 */
public final class RetryCallback2 implements ValueCallback {
    public final String draftId;
    public final MainActivity activity;
    public final int attempt;
    /**
     * 0 uses retryGetDraft; any other value uses refreshDraft.
     */
    public final int mode;

    public RetryCallback2(int attempt, int mode, MainActivity mainActivity, String str) {
        this.mode = mode;
        this.attempt = attempt;
        this.activity = mainActivity;
        this.draftId = str;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        switch (mode) {
            case 0:
                String str = (String) obj;
                // A null result or anything other than "1" counts as not ready. At attempt 11 one
                // last retry with 12 is made; the callback for that retry stops whatever it
                // receives.
                if ((str == null || !kotlin.jvm.internal.Intrinsics.areEqual(p3.c_2.m0(str, '"'), "1")) && attempt < 12) {
                    AuthService.retryGetDraft(this.attempt + 1, activity, draftId);
                    break;
                }
                break;

            default:
                String str1 = (String) obj;
                // Same rule as case 0, only through refreshDraft.
                if ((str1 == null || !kotlin.jvm.internal.Intrinsics.areEqual(p3.c_2.m0(str1, '"'), "1")) && attempt < 12) {
                    AuthService.refreshDraft(this.attempt + 1, activity, draftId);
                }
                break;
        }
    }
}
