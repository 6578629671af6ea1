/*
 * Two unrelated jobs share this class, and the constructor's argument order picks the mode:
 * (activity, status, flag) gives mode 0 and (status, flag, activity) gives mode 1. In mode 1 the
 * status is first mapped to a ResendError outcome. That outcome then selects either the local
 * account wipe or one error toast.
 */
package app.main;

import android.content.SharedPreferences;
import android.view.View;

import app.author.PresetRepository;
import app.overlay.EditorTabs;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.AccountManager;
import app.ui3.ResendError;

import app.core.IllegalStateError;

import com.qualaza.app.MainActivity;

/**
 * Mode 0 restores the GL view's visibility (to {@code status}) and may resume
 * it; mode 1 handles the server's answer to a data-deletion request, where
 * {@code status} is the HTTP status (negative = transport error).
 */
public final class DataDeletionHandler implements Runnable {
        public final int mode;
        public final int status;
        /**
         * Mode 0 reads this flag as "resume the GL view", while mode 1 reads it as "treat a 401 as
         * success".
         */
        public final boolean finishOnSuccess;
        public final MainActivity activity;

        public DataDeletionHandler(final MainActivity activity, final int status, final boolean resumeView) {
            this.mode = 0;
            this.activity = activity;
            this.status = status;
            this.finishOnSuccess = resumeView;
        }

        public DataDeletionHandler(final int status, final boolean unauthorizedCountsAsDeleted, final MainActivity activity) {
            this.mode = 1;
            this.status = status;
            this.finishOnSuccess = unauthorizedCountsAsDeleted;
            this.activity = activity;
        }

        @Override
        public void run() {
            switch (mode) {
                case 0 -> {
                    // The stored status is used as a visibility constant here, and only when the
                    // view is currently INVISIBLE. A VISIBLE or GONE view keeps its visibility.
                    if (activity.getGlView().getVisibility() == View.INVISIBLE) activity.getGlView().setVisibility(status);
                    if (finishOnSuccess) activity.getGlView().onResume();
                    // This is set on every mode 0 run, whether or not the view was resumed.
                    activity.getGlView().setPreserveEGLContextOnPause(true);
                }
                default -> {
                    // A 2xx, or a 401 when the flag allows it, counts as the data being gone.
                    final ResendError outcome;
                    // For example, 204 gives GONE, and so does 401 when the flag is set. A 401
                    // without the flag falls through to FAILED, as do codes such as 500 or -3.
                    if ((status >= 200 && status < 300) || (status == 401 && finishOnSuccess)) outcome = ResendError.GONE;
                    else if (status == 429) outcome = ResendError.TOO_MANY;
                    else if (status == -1) outcome = ResendError.NO_NETWORK;
                    else if (status == -2) outcome = ResendError.NOT_SENT;
                    else outcome = ResendError.FAILED;
                    switch (outcome) {
                        case GONE -> {
                            // The store is fetched once, before the script call, so the callback
                            // below clears the same preferences that the pending flag is written
                            // to.
                            final SharedPreferences prefs = activity.getSharedPreferences("qualaza", 0);
                            // Drop the stored auth token and author name together.
                            AccountManager.instance.getAuthPrefs(activity).edit().remove("token").remove("authorName").apply();
                            // The pending flag is removed only inside the script callback, so it
                            // stays set if that callback never runs.
                            prefs.edit().putBoolean("pendingIdentityWipe", true).apply();
                            AccountManager.instance.publishState(activity);
                            // Let the editor page forget the account as well.
                            activity.getWebView().evaluateJavascript(
                                    "window.QualaZaEditor && QualaZaEditor.forgetAccount && QualaZaEditor.forgetAccount()",
                                    result -> prefs.edit().remove("pendingIdentityWipe").apply()
                            );
                            ViewHelper.showToast(activity, Strings.localize("Данные удалены"), null, null, null, null, false, null, 122);
                            // Presets, editor tabs, home presets and the top account page are reset
                            // only on GONE. Every other outcome only shows a toast and changes no
                            // stored state.
                            PresetRepository.clearCache(true);
                            EditorTabs.resetOpenTabs(activity);
                            activity.getHome().refresh(true);
                            activity.getAccountPages().refresh();
                        }
                        case TOO_MANY -> ViewHelper.showToast(activity, Strings.localize("Слишком много попыток. Попробуйте позже."), null, null, null, null, false, 3500L, 58);
                        case FAILED -> ViewHelper.showToast(activity, Strings.localize("Не удалось удалить данные"), null, null, null, null, false, 3500L, 58);
                        case NO_NETWORK -> ViewHelper.showToast(activity, Strings.localize("Данные не удалены, потому что нет сети."), null, null, null, null, false, 3500L, 58);
                        case NOT_SENT -> ViewHelper.showToast(activity, Strings.localize("Данные не удалены, потому что адрес сервера не подтверждён."), null, null, null, null, false, 3500L, 58);
                        default -> throw new IllegalStateError();
                    }
                }
            }
        }
    }
