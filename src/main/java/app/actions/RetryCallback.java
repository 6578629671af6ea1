/*
 * Receives the page's answer to a draft deletion and, when it is not confirmed, reissues the
 * deletion through EditorLauncher with the attempt count raised by one. Mode 0 reissues through
 * deleteLocalDraft; any other mode reissues through deleteDraft.
 */
package app.actions;

import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RetryCallback implements ValueCallback {
    public final int mode;
    public final MainActivity activity;
    public final String draftId;
    public final int attempt;

    /**
     * The argument order is attempt then mode, unlike the field order.
     */
    public RetryCallback(int attempt, int mode, MainActivity activity, String draftId) {
        this.mode = mode;
        this.activity = activity;
        this.draftId = draftId;
        this.attempt = attempt;
    }

    @Override
    public final void onReceiveValue(Object object) {
        int mode = this.mode;
        int attempt = this.attempt;
        String draftId = this.draftId;
        MainActivity mainActivity = this.activity;
        // Tries again until the page confirms with "1".
        switch (mode) {
            case 0:
                String localResponse = (String) object;
                // A null answer, or anything other than "1" once surrounding quotes are stripped,
                // counts as unconfirmed; the attempt counter is only passed on, and nothing here
                // compares it to a limit.
                if (localResponse == null || !Intrinsics.areEqual(p3.c_2.m0(localResponse, '\"'), "1")) {
                    EditorLauncher.deleteLocalDraft(mainActivity, draftId, attempt + 1);
                    return;
                }
                return;
            default:
                String remoteResponse = (String) object;
                if (remoteResponse == null || !Intrinsics.areEqual(p3.c_2.m0(remoteResponse, '\"'), "1")) {
                    EditorLauncher.deleteDraft(mainActivity, draftId, attempt + 1);
                    return;
                }
                return;
        }
    }
}
