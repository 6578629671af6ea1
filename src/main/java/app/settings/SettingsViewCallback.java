/*
 * Supplies three one-argument callbacks for the settings page, chosen by kind. Kind 0 passes a
 * Boolean straight to CrashReportHub. Kind 1 and any other kind wrap a String or an UpdateInfo in a
 * TaskRunnable and post it to the UI thread, so the page is only changed there.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;

import app.diagnostics.CrashReportHub;
import app.media2.TaskRunnable;
import app.ui.UpdateInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsViewCallback implements Function1<Object, Object> {
    public final int kind;
    public final SettingsPage view;

    public SettingsViewCallback(SettingsPage settingsPage, int i) {
        this.kind = i;
        this.view = settingsPage;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                SettingsPage view = this.view;
                boolean booleanValue = (Boolean) value;
                Context context = view.getContext();
                CrashReportHub.setEnabled(context, booleanValue);
                return Unit.INSTANCE;
            }
            case 1: {
                SettingsPage view = this.view;
                String text = (String) value;
                // Stays null when the context is not an Activity; the text is then dropped and the
                // callback returns null instead of Unit.
                Object result = null;
                Context context = view.getContext();
                Activity activity;
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    activity.runOnUiThread(new TaskRunnable(view, 13, text));
                    result = Unit.INSTANCE;
                }
                return result;
            }
            default: {
                SettingsPage view = this.view;
                UpdateInfo apkFile = (UpdateInfo) value;
                Context context = view.getContext();
                // With a non-Activity context the UpdateInfo is ignored, yet Unit is still returned,
                // unlike kind 1.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new TaskRunnable(view, 12, apkFile));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
