/*
 * Hands the result of a background preset fetch to the UI thread (kind 3, ActionTask's lookup by
 * id): a parsed preset opens with the defaults of an open by name; a 404 or 410 reply says the
 * effect is not found, and any other outcome (no reply, a failed status, a body that did not
 * parse) that it could not be opened. A finishing activity gets nothing.
 */
package app.gallery;

import android.app.Activity;

import com.qualaza.app.MainActivity;

import app.author.Preset;
import app.overlay.EditorTabs;
import app.ui2.Strings;
import app.ui2.ViewHelper;

public final class UiResultTask implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Preset preset;
    public final kotlin.Pair fetch;
    public final boolean online;

    public UiResultTask(int kind, Activity activity, Preset preset, kotlin.Pair fetch, boolean online) {
        this.kind = kind;
        this.activity = activity;
        this.preset = preset;
        this.fetch = fetch;
        this.online = online;
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (this.preset != null) {
            EditorTabs.openItemWithDefaults(activity, this.preset, null, null, null, null, 30);
            return;
        }
        Object status = this.fetch != null ? this.fetch.getFirst() : null;
        boolean gone = status instanceof Number
                && (((Number) status).intValue() == 404 || ((Number) status).intValue() == 410);
        ViewHelper.showToast(activity, Strings.localize(gone ? "Эффект не найден" : "Не удалось открыть"), null, null, null, null, false, null, 122);
    }
}
