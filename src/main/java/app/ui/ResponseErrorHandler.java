/*
 * Turns an HTTP status code from an account-data deletion into a SendResult and acts on it. When
 * the deletion counts as done, it wipes the stored token and author name, sets a pending-wipe
 * flag, asks the editor script to forget the account, and resets the home and settings views.
 * Every other outcome shows a fixed message through androidx.activity.ActivityUtils.q.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

/**
 * React to the result of deleting account data.
 */
public final class ResponseErrorHandler implements Runnable {
    public final boolean unauthorizedCountsAsDeleted;
    public final MainActivity activity;
    public final int code;

    public ResponseErrorHandler(int code, boolean unauthorizedCountsAsDeleted, MainActivity activity) {
        this.code = code;
        this.unauthorizedCountsAsDeleted = unauthorizedCountsAsDeleted;
        this.activity = activity;
    }

    @Override public final void run() {
        // A 2xx answer, or 401 when unauthorizedCountsAsDeleted is set, counts as deleted.
        SendResult result;
        int c = this.code;
        // Codes -1 and -2 map to no network and not sent. Any other code, including 401 without
        // unauthorizedCountsAsDeleted, counts as failed.
        if ((200 <= c && c < 300) || (c == 401 && unauthorizedCountsAsDeleted)) {
            result = SendResult.GONE;
        } else if (c == 429) {
            result = SendResult.TOO_MANY;
        } else if (c == -1) {
            result = SendResult.NO_NETWORK;
        } else if (c == -2) {
            result = SendResult.NOT_SENT;
        } else {
            result = SendResult.FAILED;
        }
        // The branch is chosen by ordinal, so these case numbers depend on SendResult's
        // declaration order and must follow any reorder of that enum.
        switch (result.ordinal()) {
            case 0: {
                SharedPreferences state = activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE);
                MainActivityUtils.getAuthPreferences(activity).edit()
                        .remove("token")
                        .remove("authorName")
                        .apply();
                // The flag is written before the script runs. JsResultCallback kind 0 removes it
                // only when the script answers "true", so any other answer keeps the wipe pending.
                state.edit().putBoolean("pendingIdentityWipe", true).apply();
                MainActivityUtils.resetAuth(activity);
                String clearJs = "window.QualaZaEditor && QualaZaEditor.forgetAccount "
                        + "&& QualaZaEditor.forgetAccount()";
                android.webkit.WebView editorView = activity.getWebView();
                ValueCallback<String> afterForget = new JsResultCallback(0, state);
                editorView.evaluateJavascript(clearJs, afterForget);
                Toast.makeText(activity, Translations.translate("Данные удалены"),
                        Toast.LENGTH_SHORT).show();
                // The presets are cleared after the toast and before the home view is reset.
                PresetStore.INSTANCE.clearMine(true);
                HomeView home = activity.getHomeView();
                home.clear();
                // The home view is emptied first and then marked busy, and the settings view
                // rebuilds its account section last.
                home.setBusy(true);
                activity.getSettingsView().rebuildAccountSection();
                break;
            }
            case 1:
                androidx.activity.ActivityUtils.q(1,
                        activity, "Слишком много попыток. Попробуйте позже.");
                break;
            case 2:
                androidx.activity.ActivityUtils.q(1,
                        activity, "Данные не удалены, потому что нет сети.");
                break;
            case 3:
                androidx.activity.ActivityUtils.q(1,
                        activity, "Данные не удалены, потому что адрес сервера не подтверждён.");
                break;
            case 4:
                androidx.activity.ActivityUtils.q(1,
                        activity, "Не удалось удалить данные");
                break;
            default:
                // Reached only for an ordinal outside 0 to 4, where it throws h0.g_2.
                throw new h0.g_2();
        }
    }
}
