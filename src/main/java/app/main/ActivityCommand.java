/*
 * Runnable that performs one of eleven parameterless activity commands chosen by kind. These cover
 * camera toggling, account sync and forgetting, hiding settings, opening the gallery for a cover,
 * finishing a cancelled load, resuming after account pages, picking a cover image, applying a
 * pending effect load, closing the editor, the full return from sign-in, and the camera fallback.
 * State is shared through MainActivity fields and the "qualaza" preferences, so several branches
 * clear a pending flag before acting to make the action happen once.
 */
package app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.actions.CoverSync;
import app.actions.EditorLauncher;
import app.actions.GuestCommand;
import app.actions.GuestCounts;
import app.actions.LoadingState;
import app.collections.ListUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import util.ValuePair;
import app.loading.GalleryPicker;
import app.loading.PickEntry;
import app.media2.MovieCache;
import app.net.AppUtils;
import app.overlay.EditorTabs;
import app.ui.ActivityActions;
import app.ui.AuthService;
import app.ui.VisionRenderer;
import androidx.activity.result.PickVisualMediaRequest;
import tasks.ResultLauncher;
import app.tasks.ActionRunnable;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.PageStack;
import app.ui3.Panel;
import app.ui3.SessionHolder;
import app.util.PickerSupport;

import com.qualaza.app.MainActivity;

import app.ui.EffectGraph;

import org.json.JSONObject;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityCommand implements Runnable {
    public final int kind;
    public final WebBridge host;

    public ActivityCommand(WebBridge host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.host.activity.switchCamera();
                break;
            case 1:
                // The && chain makes the script do nothing when QualaZaEditor or forgetAccount is
                // not defined on the page.
                this.host.activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.forgetAccount && QualaZaEditor.forgetAccount()", null);
                break;
            case 2:
                AuthService.sendAccountState(this.host.activity, "ready", null);
                break;
            case 3: {
                MainActivity activity = this.host.activity;
                activity.getSettingsView().setVisibility(View.GONE);
                if (activity.getHome().getVisibility() == 0) {
                    activity.getHome().setVisibility(View.GONE);
                }
                break;
            }
            case 4: {
                MainActivity activity = this.host.activity;
                AtomicBoolean coverPending = activity.coverGalleryPending;
                // The pending flag is raised before pickFromGallery so that a failure can be
                // reported.
                coverPending.set(true);
                try {
                    activity.pickFromGallery();
                } catch (Exception e) {
                    Log.w("QualaZaPick", "the gallery did not open for the cover step", e);
                    // getAndSet(false) reports "error" only if the flag is still raised, so a
                    // failure already handled elsewhere is not reported twice.
                    if (coverPending.getAndSet(false)) {
                        EditorLauncher.evaluateOnUiThread(activity, "error");
                    }
                }
                break;
            }
            case 5: {
                WebBridge bridge = this.host;
                bridge.activity.loadingGate.enabled = false;
                MainActivity activity = bridge.activity;
                LoadingState loadingState = activity.loadingState;
                // This applies only to a cancelled load; otherwise only the gate is disabled.
                if (loadingState.cancelled) {
                    EffectGraph pending = loadingState.pendingRequest;
                    if (pending != null) {
                        loadingState.pendingRequest = null;
                        VisionRenderer renderer = activity.getRenderer();
                        EffectGraph shown = renderer.currentFrame;
                        // The definition on screen is taken from currentFrame, or from shaderCache
                        // when there is no frame.
                        if (shown == null) {
                            shown = renderer.shaderCache;
                        }
                        // The pending definition is applied only when nothing is shown or its
                        // serialized form differs, so an identical effect is not reloaded.
                        if (shown == null || !EditorLauncher.definitionKey(shown).equals(EditorLauncher.definitionKey(pending))) {
                            activity.applyDefinition(pending);
                        }
                    }
                    loadingState.finished = true;
                    EditorLauncher.fadeOutOverlay(activity);
                }
                break;
            }
            case 6: {
                MainActivity activity = this.host.activity;
                PageStack accountPages = activity.getAccountPagesOrNull();
                if (accountPages != null) {
                    // Only the first entry of the page list is refreshed, and only if it is a
                    // Panel.
                    Object top = ListUtils.firstOrNull(accountPages.pages);
                    Panel panel = null;
                    if (top instanceof Panel) {
                        panel = (Panel) top;
                    }
                    if (panel != null) {
                        panel.refresh();
                    }
                }
                if (activity.getSettingsView().getVisibility() == 0) {
                    activity.getSettingsView().setVisibility(View.GONE);
                }
                if (SessionHolder.resendPending) {
                    // The flag is cleared first, so the resend happens at most once per flag.
                    SessionHolder.resendPending = false;
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("qualaza", 0);
                    String pending = sharedPreferences.getString("guest.pending", null);
                    if (pending != null) {
                        EmailActionCallback callback = new EmailActionCallback(sharedPreferences, 7, pending);
                        GuestCommand command = EditorLauncher.parseGuestDecision(pending);
                        GuestCounts counts = EditorLauncher.readGuestEffects(activity);
                        // The callback runs at once when the command or counts cannot be read,
                        // when the accounts differ, or when effects are still undecided. Otherwise
                        // it is deferred by 15 s on the main looper through ActionRunnable kind 5.
                        if (command == null || counts == null || !counts.account.equals(command.account) || counts.undecided != 0) {
                            callback.run();
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(5, callback), 15000L);
                        }
                    }
                }
                AppUtils.restoreSession(activity);
                break;
            }
            case 7: {
                MainActivity activity = this.host.activity;
                int width = activity.getRenderer().layout.width;
                int height = activity.getRenderer().layout.height;
                Integer coverWidth = 480;
                // The cover is 480 px wide and keeps the viewport's aspect ratio.
                activity.coverSize = width > 0 && height > 0
                        ? new ValuePair(coverWidth, Integer.valueOf(Math.max(1, (int) (((long) height) * 480 / width))))
                        : new ValuePair(coverWidth, Integer.valueOf(853));
                try {
                    // The fallback order matches media picking, but with mode 4, image-only types
                    // and the cover launchers.
                    Intent intent = GalleryPicker.buildIntent(GalleryPicker.INSTANCE, activity, 4);
                    if (intent != null) {
                        PickerSupport.captureIntentState(intent);
                        activity.coverPicker.launch(intent);
                    } else if (GalleryPicker.hasSystemPicker(activity)) {
                        ResultLauncher launcher = activity.coverMultiPicker;
                        ActivityResultContracts.PickVisualMedia.VisualMediaType mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
                        launcher.launch(request);
                    } else {
                        activity.coverDocPicker.launch(new String[]{"image/*"});
                    }
                } catch (Exception e) {
                    PickerSupport.logLaunchFailure(activity, PickEntry.Cover, e);
                    ViewHelper.showToast(activity, Strings.localize("Не удалось открыть галерею"), null, null, null, null, false, null, 122);
                    // On failure, an empty cover result is sent so the page does not keep waiting.
                    EditorLauncher.evaluateCover(activity, "");
                }
                break;
            }
            case 8: {
                MainActivity activity = this.host.activity;
                activity.pendingCover = null;
                androidx.lifecycle.h0_2 pendingLoad = activity.pendingEffectLoad;
                if (pendingLoad != null) {
                    EffectGraph effect = (EffectGraph) pendingLoad.P;
                    // The movie scope is switched before the definition is applied.
                    MovieCache.switchScope(activity, (String) pendingLoad.R, EditorTabs.collectMovieIds(effect));
                    activity.applyDefinition(effect);
                }
                break;
            }
            case 9: {
                MainActivity activity = this.host.activity;
                CoverSync.requestTagPreview(activity);
                EditorLauncher.closeEditor(3, activity);
                break;
            }
            case 10: {
                WebBridge bridge = this.host;
                SharedPreferences sharedPreferences = bridge.activity.getSharedPreferences("qualaza", 0);
                if (sharedPreferences.getBoolean("pendingIdentityWipe", false)) {
                    // The flag is removed before the script runs, so the wipe happens only once.
                    sharedPreferences.edit().remove("pendingIdentityWipe").apply();
                    bridge.activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.forgetAccount && QualaZaEditor.forgetAccount()", null);
                }
                MainActivity activity = bridge.activity;
                Account account = AccountManager.current;
                String pagePending = AccountManager.getPrefs(activity).getString("acct.pagePending", null);
                ValuePair pageRequest;
                if (pagePending != null) {
                    try {
                        JSONObject object = new JSONObject(pagePending);
                        // Missing reason or malformed JSON both leave pageRequest null.
                        String reason = AuthService.optStringOrNull(object, "reason");
                        if (reason != null) {
                            String id = AuthService.optStringOrNull(object, "id");
                            pageRequest = new ValuePair(reason, id);
                        } else {
                            pageRequest = null;
                        }
                    } catch (Exception e) {
                        pageRequest = null;
                    }
                } else {
                    pageRequest = null;
                }
                boolean pageOpened;
                if (pageRequest != null) {
                    String reason = (String) pageRequest.first;
                    String id = (String) pageRequest.second;
                    // Without an account, the request is sent to the page. With an account, a
                    // "deleted" reason with an id shows the account notice; any other request is
                    // dropped by clearing acct.pagePending.
                    if (account == null) {
                        AuthService.sendAccountState(activity, reason, id);
                        pageOpened = false;
                    } else if (Objects.equals(reason, "deleted") && id != null) {
                        AuthService.showAccountNotice(activity, AuthService.buildAccountNotice(reason, id), new ActivityActions(activity, 0));
                        pageOpened = true;
                    } else {
                        AccountManager.setPagePending(activity, null, null);
                        pageOpened = false;
                    }
                } else {
                    pageOpened = false;
                }
                // A "ready" sync is sent when a page was opened or when the active token differs
                // from the account's token, including when no token is active yet.
                if (account != null && (pageOpened || !Objects.equals(activity.pendingSource, account.token))) {
                    AuthService.sendAccountState(activity, "ready", null);
                }
                MainActivity guestActivity = bridge.activity;
                SharedPreferences guestPreferences = guestActivity.getSharedPreferences("qualaza", 0);
                String guestPending = guestPreferences.getString("guest.pending", null);
                GuestCommand parsedCommand = EditorLauncher.parseGuestDecision(guestPending);
                Account currentAccount = AccountManager.current;
                String accountId = currentAccount != null ? currentAccount.id : null;
                // A pending guest command is kept only if it parses and belongs to the signed-in
                // account id.
                GuestCommand guestCommand = (parsedCommand == null || accountId == null || !parsedCommand.account.equals(accountId)) ? null : parsedCommand;
                if (guestPending != null && guestCommand == null) {
                    // A stale entry is removed with commit(), which writes synchronously, before
                    // the session is restored.
                    guestPreferences.edit().remove("guest.pending").commit();
                }
                if (guestCommand != null) {
                    AppUtils.sendGuestDecision(guestActivity, guestCommand);
                }
                AppUtils.restoreSession(guestActivity);
                EditorLauncher.applyKeepDraftSetting(bridge.activity);
                MainActivity loadingActivity = bridge.activity;
                loadingActivity.loadingState.canRetry = true;
                EditorLauncher.fadeOutOverlay(loadingActivity);
                MainActivity closingActivity = bridge.activity;
                // The editor is closed only when settings are not open.
                if (!closingActivity.settingsOpen) {
                    closingActivity.finishEditorClose(true);
                }
                break;
            }
            default: {
                MainActivity activity = this.host.activity;
                // Clearing the flag stops a later cover failure from being reported.
                activity.coverGalleryPending.set(false);
                if (activity.cameraSession || activity.getRenderer().mediaShown) {
                    activity.clearPendingShare();
                }
                EditorLauncher.evaluateOnUiThread(activity, "camera");
                break;
            }
        }
    }
}
