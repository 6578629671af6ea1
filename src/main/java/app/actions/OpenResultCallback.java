/*
 * Turns the page's answer to a local-effect open request into a KnockResult and acts on it: close
 * the editor with a toast, do nothing, or call EditorLauncher.openLocalEffect again. Despite its
 * name, expectedTabId carries the attempt counter, while tabId carries the editor token captured
 * for the request.
 */
package app.actions;

import android.webkit.ValueCallback;

import app.ui2.Strings;
import app.ui2.ViewHelper;
import com.qualaza.app.MainActivity;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

public final class OpenResultCallback implements ValueCallback {
    public final int expectedTabId;
    public final int tabId;
    public final MainActivity activity;
    public final String draftId;
    public final boolean forceRetry;

    public OpenResultCallback(int expectedTabId, int tabId, MainActivity activity, String draftId, boolean forceRetry) {
        this.expectedTabId = expectedTabId;
        this.tabId = tabId;
        this.activity = activity;
        this.draftId = draftId;
        this.forceRetry = forceRetry;
    }

    @Override
    public final void onReceiveValue(Object object) {
        String raw = (String) object;
        String stringOrNull = raw != null ? StringsKt.trim(raw, '\"') : null;
        if (stringOrNull == null) {
            stringOrNull = "";
        }
        String value = stringOrNull;

        MainActivity mainActivity = this.activity;
        int currentTab = mainActivity.pageGeneration;

        KnockResult result;
        int actualTabId = this.tabId;
        // A changed editor token makes the answer stale, so the result is dropped whatever the
        // page said.
        if (actualTabId != currentTab) {
            result = KnockResult.DROP;
        } else if (value.equals("1")) {
            result = KnockResult.OPENED;
        } else if (value.equals("0")) {
            result = KnockResult.MISSING;
        } else {
            // Any answer other than "1" or "0" means not ready: attempts 0 through 11 try again,
            // and attempt 12 or above gives up.
            int attempt = this.expectedTabId;
            int maxAttempt = 12;
            result = attempt < maxAttempt ? KnockResult.KNOCK_AGAIN : KnockResult.GIVE_UP;
        }

        // The cases follow KnockResult's declaration order, so reordering that enum changes which
        // branch each result takes.
        switch (result.ordinal()) {
            case 1:
                ViewHelper.showToast(mainActivity, Strings.localize("Эффект не найден"), null, null, null, null, false, null, 122);
                EditorLauncher.closeEditor(3, mainActivity);
                return;
            case 3:
                ViewHelper.showToast(mainActivity, Strings.localize("Не удалось открыть"), null, null, null, null, false, null, 122);
                EditorLauncher.closeEditor(3, mainActivity);
                return;
            case 0:
            case 4:
                return;
            case 2:
                // The same editor token and forceRetry flag are passed on, so the next attempt is
                // checked against the same session.
                EditorLauncher.openLocalEffect(this.expectedTabId + 1, actualTabId, mainActivity, this.draftId, this.forceRetry);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
