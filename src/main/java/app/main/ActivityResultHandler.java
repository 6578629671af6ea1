/*
 * One class receives every activity result and switches on kind to cast the untyped value to what
 * that launcher delivers. Kinds 0, 2, 5 and 6 expect an ActivityResult; kinds 1, 3, 4, 7 and 8
 * expect a Uri; kind 9 expects a Boolean; anything else expects a permission-name map. A
 * mismatched pairing throws ClassCastException. Most branches pass straight on to AppHelper,
 * EditorLauncher or activity methods. The last two branches also keep denial history in shared
 * preferences and release work queued on the activity.
 */
package app.main;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;

import app.handler.PresetRequest;
import app.actions.EditorLauncher;
import app.actions.MainActivityTask;
import b6.ArrayUtils;
import app.camera.AppHelper;
import app.gallery.DeleteState;
import app.gallery.MediaQuery;
import m0.AppSettings;
import app.pack.PageStack;
import app.loading.PickEntry;
import app.ui2.ActionItem;
import app.ui2.AppBarState;
import app.ui2.ButtonStyle;
import app.ui2.ModalDialog;
import app.ui2.Strings;
import app.ui3.AccountPageStack;

import com.qualaza.app.MainActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.Map;

import o6.Action;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the results of the activity's registered launchers; {@code kind}
 * selects which launcher this instance serves.
 */
public final class ActivityResultHandler implements ActivityResultCallback {
        /**
         * Fixed at construction. Values 0 to 9 have their own branches, and every other value is
         * handled as the multi-permission result.
         */
        public final int kind;
        public final MainActivity activity;

        public ActivityResultHandler(final int kind, final MainActivity activity) {
            this.kind = kind;
            this.activity = activity;
        }

        @Override
        public void onActivityResult(final Object value) {
            switch (kind) {
                case 0 -> {
                    final MainActivity activity = this.activity;
                    final ActivityResult it = (ActivityResult) value;
                    Intrinsics.checkNotNullParameter(it, "it");
                    final PresetRequest pending = activity.pendingPresetRequest;
                    // Result code -1 is Activity.RESULT_OK, so the pending request completes with
                    // true only on success, and with false on cancel or any other code.
                    if (pending != null) { pending.complete(it.getResultCode() == -1); }
                    // The request is cleared unconditionally, so a later result finds null and
                    // leaves this request alone.
                    activity.pendingPresetRequest = null;
                }
                case 1 -> {
                    final MainActivity activity = this.activity;
                    final Uri it = (Uri) value;
                    // Kinds 1, 3 and 7 call finishPick first. Kinds 4 and 8 skip it and pass the
                    // Uri straight on.
                    AppHelper.finishPick(it, activity); activity.setPendingShare(it, null, 0L);
                }
                case 2 -> {
                    final MainActivity activity = this.activity;
                    final ActivityResult it = (ActivityResult) value;
                    Intrinsics.checkNotNullParameter(it, "res");
                    // Camera, movie and cover file results all go through handleFileResult; only
                    // the capture source and the follow-up callback differ.
                    AppHelper.handleFileResult(activity, PickEntry.Camera, it, new PresetRequest(activity, 23, it));
                }
                case 3 -> {
                    final MainActivity activity = this.activity;
                    final Uri it = (Uri) value;
                    AppHelper.finishPick(it, activity); activity.handleMovieUri(it);
                }
                case 4 -> {
                    final MainActivity activity = this.activity;
                    final Uri it = (Uri) value;
                    activity.handleMovieUri(it);
                }
                case 5 -> {
                    final MainActivity activity = this.activity;
                    final ActivityResult it = (ActivityResult) value;
                    Intrinsics.checkNotNullParameter(it, "res");
                    AppHelper.handleFileResult(activity, PickEntry.Movie, it, new MainActivityCallbacks(17, activity));
                }
                case 6 -> {
                    final MainActivity activity = this.activity;
                    final ActivityResult it = (ActivityResult) value;
                    Intrinsics.checkNotNullParameter(it, "res");
                    AppHelper.handleFileResult(activity, PickEntry.Cover, it, new MainActivityCallbacks(14, activity));
                }
                case 7 -> {
                    final MainActivity activity = this.activity;
                    final Uri it = (Uri) value;
                    AppHelper.finishPick(it, activity); EditorLauncher.onPickedImage(it, activity);
                }
                case 8 -> {
                    final MainActivity activity = this.activity;
                    final Uri it = (Uri) value;
                    EditorLauncher.onPickedImage(it, activity);
                }
                case 9 -> {
                    final MainActivity activity = this.activity;
                    final boolean granted = ((Boolean) value).booleanValue();
                    final SharedPreferences prefs = activity.getSharedPreferences("qualaza", 0);
                    // Denied before and no rationale to show: the user chose "don't ask again".
                    final boolean foreverDenied = !granted && prefs.getBoolean("storageDeniedBefore", false) && !activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                    if (!granted) prefs.edit().putBoolean("storageDeniedBefore", true).apply();
                    final DeleteState req = MediaQuery.cache;
                    if (granted) { req.getClass(); } else { req.pending = true; req.saveRequested = foreverDenied; }
                    // Run the actions that were waiting on this result.
                    final ArrayList<Object> waiting = new ArrayList<>(activity.pendingStorageActions);
                    activity.pendingStorageActions.clear();
                    for (final Object cb : waiting) ((Action) cb).invoke();
                    // Latches are released after every queued action has run, whether or not
                    // permission was granted.
                    activity.releaseStorageLatches();
                }
                default -> {
                    final ButtonStyle primary = ButtonStyle.PRIMARY;
                    final MainActivity activity = this.activity;
                    final Map<String, Boolean> res = (Map) value;
                    Intrinsics.checkNotNullParameter(res, "res");
                    // Only an explicit TRUE for CAMERA counts as granted; a missing entry or FALSE
                    // takes the denial path.
                    if (Intrinsics.areEqual(res.get("android.permission.CAMERA"), Boolean.TRUE)) {
                        final SurfaceTexture s = activity.pendingSurface;
                        // A surface that arrived before permission was granted is passed on only
                        // now; with none pending, nothing starts here.
                        if (s != null) activity.onSurfaceReady(s);
                    } else if (!activity.hasCameraPermission()) {
                        final SharedPreferences prefs = activity.getSharedPreferences("qualaza", 0);
                        final boolean denied = prefs.getBoolean("cameraDeniedBefore", false);
                        final boolean rationale = activity.shouldShowRequestPermissionRationale("android.permission.CAMERA");
                        // On a first denial, denied is false, so foreverNow is false. A later
                        // denial with no rationale to show gives true. cameraDeniedForGood is
                        // rewritten on every denial.
                        final boolean foreverNow = denied && !rationale;
                        prefs.edit().putBoolean("cameraDeniedBefore", true).putBoolean("cameraDeniedForGood", foreverNow).apply();
                        // On the plain camera screen the prompt is skipped unless a pack
                        // or account page is open.
                        boolean showPrompt = true;
                        // All four view conditions must hold before the page stacks are checked,
                        // and a null stack counts as having no pages.
                        if (activity.getCameraUi().getVisibility() == View.VISIBLE
                                && activity.getCameraOverlay().getVisibility() == View.VISIBLE
                                && activity.getSettings2().getVisibility() != View.VISIBLE
                                && !activity.isHomeVisible()) {
                            final PageStack packPages = activity.getPackPagesOrNull();
                            final boolean packOpen = packPages != null && packPages.hasPages();
                            final AccountPageStack accountPages = activity.getAccountPagesOrNull();
                            final boolean accountOpen = accountPages != null && accountPages.hasPages();
                            if (!packOpen && !accountOpen) showPrompt = false;
                        }
                        if (showPrompt && !activity.isFinishing()) {
                            // A permanent denial swaps the first button's label and task from 7 to
                            // 9, and the body text switches the same way. The open-file button
                            // with task 10 is always offered.
                            final ActionItem secondary = !foreverNow
                                    ? new ActionItem(Strings.localize("Дать доступ"), primary, new MainActivityTask(7, activity), 28)
                                    : new ActionItem(Strings.localize("Настройки"), primary, new MainActivityTask(9, activity), 28);
                            new ModalDialog(
                                    activity,
                                    new AppBarState(
                                            Strings.localize("Нет доступа к камере"),
                                            !foreverNow
                                                    ? Strings.localize("Framelight считает эффекты на живом кадре, поэтому без камеры показывать нечего.")
                                                    : Strings.localize("Доступ отключён насовсем. Включить его можно только в настройках Android."),
                                            null,
                                            ArrayUtils.listOf(new ActionItem[]{secondary,
                                                    new ActionItem(Strings.localize("Открыть файл"), ButtonStyle.PLAIN, new MainActivityTask(10, activity), 28)}),
                                            null, null, 1012)
                            ).show();
                        }
                    }
                    // This runs after both camera outcomes, granted or not.
                    activity.updateMicrophoneState();
                    // The resume flag is consumed on every multi-permission result, but
                    // AppSettings.resume runs only while the shutter view is active.
                    if (activity.resumeAfterPermission) { activity.resumeAfterPermission = false; if (activity.getShutterView().active) AppSettings.resume(activity); }
                }
            }
        }
    }
