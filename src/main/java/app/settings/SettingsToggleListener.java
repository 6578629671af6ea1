/*
 * Handles switch changes for two preferences, chosen by kind: 0 writes "autosave_device" and any
 * other value writes "keepDraftOnExit". Both write to the page's SharedPreferences with apply, so
 * the write happens asynchronously. Both then update the subtitle of the SwitchRow held in the
 * shared Ref. The Ref is read only when invoke runs, so its element must be set before the switch
 * can be toggled.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.qualaza.app.MainActivity;

import app.common.CommonHelpers;
import app.drafts.DraftManager;
import app.gallery.TaskRunner2;
import app.gallery.MediaQuery;
import app.ui2.SettingsRow;
import app.ui2.Strings;
import app.ui2.SwitchRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class SettingsToggleListener implements Function1<Object, Object> {
    public final int kind;
    public final SettingsPage page;
    /**
     * Shared with whoever builds the row; its element is cast to SwitchRow when a change arrives.
     */
    public final Ref.ObjectRef row;

    public SettingsToggleListener(SettingsPage settingsPage, Ref.ObjectRef objectRef, int i) {
        this.kind = i;
        this.page = settingsPage;
        this.row = objectRef;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                SettingsPage page = this.page;
                Ref.ObjectRef row = this.row;
                boolean booleanValue = (Boolean) value;
                Context context = page.getContext();
                SharedPreferences prefs = page.prefs;
                MainActivity activity;
                if (context instanceof MainActivity) {
                    activity = (MainActivity) context;
                } else {
                    activity = null;
                }
                // Only switching on inside a MainActivity can need a permission. Switching off, or
                // any other host, saves the value directly.
                if (booleanValue && activity != null) {
                    // On platform versions that need it, ask for access first and finish in the callback.
                    if (MediaQuery.isBelowApi29(Build.VERSION.SDK_INT)) {
                        // Saves true before access is requested, then returns without touching the
                        // subtitle; the rest is left to TaskRunner2 kind 14.
                        prefs.edit().putBoolean("autosave_device", true).apply();
                        CommonHelpers.runWithPermission(activity, new TaskRunner2(activity, page, row, 14));
                        return Unit.INSTANCE;
                    }
                }
                prefs.edit().putBoolean("autosave_device", booleanValue).apply();
                ((SwitchRow) row.element).setSubtitle(SettingsPage.autosaveSummary(booleanValue));
                return Unit.INSTANCE;
            }
            default: {
                SettingsPage page = this.page;
                Ref.ObjectRef row = this.row;
                boolean booleanValue = (Boolean) value;
                SharedPreferences prefs = page.prefs;
                prefs.edit().putBoolean("keepDraftOnExit", booleanValue).apply();
                Context context = page.getContext();
                MainActivity activity;
                if (context instanceof MainActivity) {
                    activity = (MainActivity) context;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    // DraftManager is told only when hosted by a MainActivity, and only after the
                    // new value has been written.
                    DraftManager.onSettingsChanged(activity);
                }
                SettingsRow settingsRow = (SwitchRow) row.element;
                // The subtitle describes the behaviour now selected: drafts saved silently on
                // exit, or a prompt on exit.
                settingsRow.setSubtitle(Strings.get(booleanValue
                        ? "При выходе новый эффект станет черновиком, открытый черновик обновится, без вопроса"
                        : "При выходе с несохранённой работой появится вопрос"));
                return Unit.INSTANCE;
            }
        }
    }
}
