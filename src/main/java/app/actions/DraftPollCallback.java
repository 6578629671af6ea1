/*
 * Receives the page's answer to one poll of whether a draft has loaded, and either records the
 * draft as the open document, closes the editor with a toast, or polls again through
 * EditorLauncher.openDraft with the attempt count raised by one. Each poll carries the editor
 * token it started under, so an answer arriving after the editor session has changed is ignored.
 */
package app.actions;

import android.webkit.ValueCallback;

import app.ui2.Strings;
import app.ui2.ViewHelper;
import com.qualaza.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DraftPollCallback implements ValueCallback {
    public final int expectedTabId;
    public final MainActivity activity;
    public final String draftId;
    public final int attempt;

    public DraftPollCallback(int expectedTabId, int attempt, MainActivity activity, String draftId) {
        this.expectedTabId = expectedTabId;
        this.activity = activity;
        this.draftId = draftId;
        this.attempt = attempt;
    }

    @Override
    public final void onReceiveValue(Object object) {
        String stringOrNull = (String) object;
        MainActivity mainActivity = this.activity;
        int currentTab = mainActivity.pageGeneration;
        int expectedTab = this.expectedTabId;
        // A mismatch means the editor was closed or reopened since this poll began, so the answer
        // no longer applies and nothing is touched.
        if (expectedTab != currentTab) {
            return;
        }

        // The page answers "1" when the draft is loaded, "0" when it is missing; anything else means not ready yet.
        String v = stringOrNull != null ? StringsKt.trim(stringOrNull, '\"') : null;
        // A null result becomes the empty string, which falls through to the not-ready branch.
        if (v == null) {
            v = "";
        }

        boolean loaded = v.equals("1");
        String draftIdValue = this.draftId;
        int attemptNumber = this.attempt;
        if (loaded) {
            Intrinsics.checkNotNullParameter(draftIdValue, "id");
            // The open document id gets a "draft:" prefix, e.g. draft id abc becomes draft:abc.
            mainActivity.openDocumentId = "draft:".concat(draftIdValue);
        } else if (v.equals("0")) {
            ViewHelper.showToast(mainActivity, Strings.localize("Черновик не найден"), null, null, null, null, false, null, 122);
            EditorLauncher.closeEditor(3, mainActivity);
        } else {
            // Polling is capped: an answer that arrives with attempt 12 or more gives up instead
            // of scheduling attempt 13.
            if (attemptNumber >= 12) {
                ViewHelper.showToast(mainActivity, Strings.localize("Не удалось открыть"), null, null, null, null, false, null, 122);
                EditorLauncher.closeEditor(3, mainActivity);
                return;
            }
            EditorLauncher.openDraft(attemptNumber + 1, expectedTab, mainActivity, draftIdValue);
        }
    }
}
