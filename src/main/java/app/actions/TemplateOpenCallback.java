/*
 * Receives the page's answer while polling whether a template has opened in the editor, classifies
 * it as a KnockOutcome and acts on it. A stale or finished poll does nothing, a failure
 * shows a toast and leaves the editor, and a not-ready answer calls EditorLauncher.newFromTemplate
 * again with the attempt count raised by one.
 */
package app.actions;

import android.webkit.ValueCallback;

import app.ui2.Strings;
import app.ui2.ViewHelper;
import com.qualaza.app.MainActivity;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

public final class TemplateOpenCallback implements ValueCallback {
    public final int expectedTabId;
    public final MainActivity activity;
    public final String draftId;
    public final String templateId;
    public final int attempt;

    public TemplateOpenCallback(int expectedTabId, int attempt, MainActivity activity, String draftId, String templateId) {
        this.expectedTabId = expectedTabId;
        this.activity = activity;
        this.draftId = draftId;
        this.templateId = templateId;
        this.attempt = attempt;
    }

    @Override
    public final void onReceiveValue(Object object) {
        String stringOrNull = (String) object;
        String value = stringOrNull != null ? StringsKt.trim(stringOrNull, '\"') : null;
        if (value == null) {
            value = "";
        }

        MainActivity mainActivity = this.activity;
        int currentTab = mainActivity.pageGeneration;
        int expectedTab = this.expectedTabId;
        boolean sameTab = expectedTab == currentTab;
        // This is read before classifying, so closing the editor stops the polling at the next
        // answer.
        boolean editorOpen = mainActivity.editorMode;

        KnockOutcome result;
        if (!sameTab) {
            result = KnockOutcome.DROP;
        } else if (value.equals("1")) {
            result = KnockOutcome.DONE;
        } else if (!value.equals("0") && editorOpen) {
            result = KnockOutcome.KNOCK_AGAIN;
        } else {
            result = KnockOutcome.GIVE_UP;
        }

        // The cases follow KnockOutcome's declaration order, so reordering that enum
        // changes which branch each result takes.
        switch (result.ordinal()) {
            case 0:
            case 1:
                return;
            case 2:
                ViewHelper.showToast(mainActivity, Strings.localize("Не удалось открыть шаблон"), null, null, null, null, false, null, 122);
                mainActivity.editorShown = false;
                mainActivity.finishEditorClose(true);
                return;
            case 3:
                // The editor token captured for this poll is passed on unchanged, so later answers
                // are still checked against the same session.
                EditorLauncher.newFromTemplate(this.attempt + 1, expectedTab, mainActivity, this.draftId, this.templateId);
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
