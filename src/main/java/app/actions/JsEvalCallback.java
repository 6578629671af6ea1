/*
 * The page's answer to an editLibraryEffect attempt (JsEvalTask): '1' when the editor had the
 * function and opened the effect, '0' while it does not have it yet. A stale answer (the page
 * generation moved on) is dropped; '0' knocks again up to attempt 12, after which the open gives up
 * with a toast and the editor closes, as the other open attempts (OpenResultCallback) do.
 */
package app.actions;

import android.webkit.ValueCallback;

import app.ui2.Strings;
import app.ui2.ViewHelper;
import com.qualaza.app.MainActivity;
import kotlin.text.StringsKt;

public final class JsEvalCallback implements ValueCallback {
    public final int generation;
    public final int attempt;
    public final MainActivity activity;
    public final String id;
    public final String name;
    public final boolean entry;
    public final boolean bundle;

    public JsEvalCallback(int generation, int attempt, MainActivity activity, String id, String name, boolean entry, boolean bundle) {
        this.generation = generation;
        this.attempt = attempt;
        this.activity = activity;
        this.id = id;
        this.name = name;
        this.entry = entry;
        this.bundle = bundle;
    }

    @Override
    public final void onReceiveValue(Object object) {
        String raw = (String) object;
        String value = raw != null ? StringsKt.trim(raw, '\"') : "";
        MainActivity mainActivity = this.activity;
        if (this.generation != mainActivity.pageGeneration || value.equals("1")) {
            return;
        }
        if (this.attempt < 12) {
            EditorLauncher.editLibraryEffect(this.attempt + 1, this.generation, mainActivity, this.id, this.name, this.entry, this.bundle);
            return;
        }
        ViewHelper.showToast(mainActivity, Strings.localize("Не удалось открыть"), null, null, null, null, false, null, 122);
        EditorLauncher.closeEditor(3, mainActivity);
    }
}
