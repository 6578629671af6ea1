/*
 * Packs seven unrelated jobs into one Runnable. Each constructor stores its arguments in five
 * shared Object slots and fixes kind, and run() switches on kind and casts the slots back. Kind 0
 * opens the editor for a loaded effect. Kinds 1 and 2 form a two-step movie download: kind 1
 * fetches, then posts a kind-2 task to the UI thread to update MovieCache and notify listeners.
 * Kind 3 uploads movie nodes while a helper thread runs, kind 4 shows a web bridge message on the
 * home view, kind 5 continues an app update install, and kind 6 sends an API request and posts the
 * result to a Handler. Because a slot means something different for each kind, a constructor and
 * its case must agree on which slot holds what.
 */
package app.media;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import app.actions.FadeController;
import app.actions.MainActivityTask;
import app.actions.OrderedStore;
import app.author.Preset;
import app.client.TaskRunnable;
import app.handler.PresetRequest;
import app.main.DispatchRunnable;
import app.main.WebBridge;
import app.media2.MediaFiles;
import app.media2.MediaInfo;
import app.media2.MovieCache;
import app.media2.ProgressCallback;
import app.media2.StateHolder;
import app.media2.TransferState;
import app.media3.AppUtilsKt;
import app.overlay.EditorTabs;
import app.ui.UpdateInfo;
import app.recording.QualaZaUpdater;
import app.ui.HomeView;
import app.ui.MultiTaskRunnable;
import app.ui2.ActionItem;
import app.ui2.ActionRunner;
import app.ui2.AppBarState;
import app.ui2.ButtonStyle;
import app.ui2.ModalDialog;
import app.ui2.ShimmerView;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.ApiClient;
import app.ui3.ApiResult;
import com.qualaza.app.MainActivity;
import app.ui.EffectGraph;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;
import vision.DownloadOutcome;
import vision.DownloadResult;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class BackgroundTask implements Runnable {
    /**
     * The slots are typed Object because their contents vary by kind, so a mismatch between a
     * constructor and its case only fails at the casts in run().
     */
    public final Object owner;
    public final Object subject;
    public final Object target;

    // Selects which of the jobs in run() this task performs.
    public final int kind;

    public final Object detail;

    public final Object extra;

    /**
     * Kind 1: the string in detail is passed to resolveRedirect together with the movie info and
     * the destination file.
     */
    public BackgroundTask(MediaInfo mediaInfo, File file, String str, MainActivity mainActivity, StateHolder stateHolder) {
        this.kind = 1;
        this.subject = mediaInfo;
        this.target = file;
        this.detail = str;
        this.owner = mainActivity;
        this.extra = stateHolder;
    }

    /**
     * Kind 3: detail is the movie key, while subject and target are passed through unchanged to
     * uploadMovieNodes.
     */
    public BackgroundTask(MainActivity mainActivity, String str, String str2, String str3, TransferState transferState) {
        this.kind = 3;
        this.owner = mainActivity;
        this.detail = str;
        this.subject = str2;
        this.target = str3;
        this.extra = transferState;
    }

    /**
     * Kind 4: here the owner slot holds a String, not an activity; the activity is taken from the
     * bridge.
     */
    public BackgroundTask(WebBridge webBridge, String str, String str2, String str3, String str4) {
        this.kind = 4;
        this.subject = webBridge;
        this.detail = str;
        this.owner = str2;
        this.target = str3;
        this.extra = str4;
    }

    /**
     * Kind 0: detail is the text shown when effect is null, and target is invoked exactly once
     * with TRUE or FALSE.
     */
    public BackgroundTask(EffectGraph effect, MainActivity mainActivity, String str, Function1 function1, Preset preset) {
        this.kind = 0;
        this.subject = effect;
        this.owner = mainActivity;
        this.detail = str;
        this.target = function1;
        this.extra = preset;
    }

    /**
     * Kind 6, handled by the default branch: owner holds the JSON body and target the callback
     * that later receives the ApiResult.
     */
    public BackgroundTask(String str, String str2, JSONObject jsonObject, String str3, Function1 function1) {
        this.kind = 6;
        this.detail = str;
        this.subject = str2;
        this.owner = jsonObject;
        this.extra = str3;
        this.target = function1;
    }

    /**
     * Kind 2: built only by kind 1, carrying the fetch outcome, which is null when the fetch
     * threw.
     */
    public BackgroundTask(DownloadOutcome downloadOutcome, File file, MediaInfo mediaInfo, StateHolder stateHolder, MainActivity mainActivity) {
        this.kind = 2;
        this.subject = downloadOutcome;
        this.detail = file;
        this.target = mediaInfo;
        this.extra = stateHolder;
        this.owner = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Preset preset = (Preset) this.extra;
                EffectGraph effect = (EffectGraph) this.subject;
                MainActivity mainActivity = (MainActivity) this.owner;
                String str = (String) this.detail;
                Function1 valueCallback2 = (Function1) this.target;
                // A null effect means loading failed. The given text is shown, or a localized
                // fallback when that text is null, FALSE is reported, and nothing in the editor
                // changes.
                if (effect == null) {
                    String string = str;
                    if (string == null) {
                        string = Strings.localize("Не удалось открыть");
                    }
                    ViewHelper.showToast(mainActivity, string, null, null, null, null, false, 3500L, 58);
                    valueCallback2.invoke(Boolean.FALSE);
                    return;
                }
                // The editor is set up before editorOpen is set, and the callback only gets TRUE
                // after the camera is opened, its panel deactivated and the overlay hidden.
                EditorTabs.openItem(mainActivity, preset, effect);
                MovieCache.switchScope(mainActivity, EditorTabs.keyFor(preset), EditorTabs.collectMovieIds(effect));
                mainActivity.applyDefinition(effect);
                // closeEditor reads this flag and only acts while it is true.
                ActivityHelpers.editorOpen = true;
                mainActivity.openCamera();
                mainActivity.getCameraPanel().setOpen(false);
                // 8 is View.GONE, so the overlay also takes no layout space.
                mainActivity.getCameraOverlay().setVisibility(8);
                valueCallback2.invoke(Boolean.TRUE);
                return;
            case 1:
                MediaInfo mediaInfo = (MediaInfo) this.subject;
                File file = (File) this.target;
                MainActivity mainActivity2 = (MainActivity) this.owner;
                StateHolder stateHolder = (StateHolder) this.extra;
                DownloadOutcome downloadOutcome = null;
                kotlin.jvm.internal.Ref.LongRef progressTimer = new kotlin.jvm.internal.Ref.LongRef();
                // A thrown exception is only logged. downloadOutcome then stays null, so the
                // kind-2 step treats it as a failure without adding the sha to skippedKeys.
                try {
                    downloadOutcome = app.media2.ApiClient.resolveRedirect(mediaInfo, file, (String) this.detail, new ProgressCallback(mediaInfo, stateHolder, progressTimer, mainActivity2));
                } catch (Exception e6) {
                    Log.w("QualaZaMovie", "fetch of " + x6.h_2.M0(8, mediaInfo.sha) + " failed", e6);
                }
                // MovieCache updates and listener calls run on the UI thread through a new kind-2
                // task built from the same objects.
                mainActivity2.runOnUiThread(new BackgroundTask(downloadOutcome, file, mediaInfo, stateHolder, mainActivity2));
                return;
            case 2:
                DownloadOutcome downloadOutcome2 = (DownloadOutcome) this.subject;
                File file2 = (File) this.detail;
                MediaInfo mediaInfo2 = (MediaInfo) this.target;
                StateHolder stateHolder2 = (StateHolder) this.extra;
                MainActivity mainActivity4 = (MainActivity) this.owner;
                ConcurrentHashMap concurrentHashMap = MovieCache.failedAt;
                File file3 = null;
                // The file is only looked up for a DONE outcome. A DONE outcome whose file
                // findFirstFile cannot find still goes down the failure branch below.
                if ((downloadOutcome2 != null ? downloadOutcome2.result : null) == DownloadResult.DONE) {
                    file3 = MediaFiles.findFirstFile(file2, mediaInfo2.sha);
                }
                // For a non-null outcome that is not DONE and whose bytesCount is 404 or 410,
                // the sha is added to skippedKeys. Other values are only recorded in failedAt
                // below.
                if (downloadOutcome2 != null && downloadOutcome2.result != DownloadResult.DONE) {
                    int bytesCount = downloadOutcome2.bytesCount;
                    if (bytesCount == 404 || bytesCount == 410) {
                        MovieCache.skippedKeys.add(mediaInfo2.sha);
                    }
                }
                // On success, any earlier failure time is cleared and every (first, second) pair
                // registered in the state holder is notified with the found file.
                if (file3 != null) {
                    concurrentHashMap.remove(mediaInfo2.sha);
                    Iterator it = stateHolder2.listeners.iterator();
                    Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                    while (it.hasNext()) {
                        Pair pair = (Pair) it.next();
                        MovieCache.onDownloaded(mainActivity4, (String) pair.getFirst(), (String) pair.getSecond(), mediaInfo2, file3);
                    }
                } else {
                    // On failure, the current wall-clock time is stored under the sha in failedAt,
                    // overwriting any earlier entry.
                    concurrentHashMap.put(mediaInfo2.sha, Long.valueOf(System.currentTimeMillis()));
                    mainActivity4.runOnUiThread(new androidx.activity.l_2(mainActivity4, -1, stateHolder2, 9));
                }
                // Both branches reach this point, so once this step finishes the sha is never left
                // in downloads or activeIds, and the cache is trimmed after that.
                MovieCache.downloads.remove(mediaInfo2.sha);
                MovieCache.activeIds.remove(mediaInfo2.sha);
                MovieCache.trimCache(mainActivity4);
                return;
            case 3:
                final MainActivity mainActivity5 = (MainActivity) this.owner;
                String movieKey = (String) this.detail;
                TransferState transferState = (TransferState) this.extra;
                // The helper is a daemon thread, so it cannot keep the process alive. It is
                // interrupted on every path once the upload call returns.
                Thread thread = new Thread(new TaskRunnable(transferState, mainActivity5, movieKey, 14));
                thread.setDaemon(true);
                thread.start();
                JSONObject jSONObject;
                // The inner catch turns any upload failure into an ok=false, error=network result,
                // so the UI always gets a JSON object. The outer catch only runs if building that
                // fallback itself throws; it still marks the transfer finished and interrupts the
                // helper before rethrowing.
                try {
                    try {
                        jSONObject = AppUtilsKt.uploadMovieNodes(mainActivity5, movieKey, (String) this.subject, (String) this.target, transferState);
                    } catch (Throwable th) {
                        Log.w("QualaZaMovie", "prepareMovies failed", th);
                        jSONObject = new JSONObject().put("ok", false).put("error", "network").put("node", "").put("name", "");
                        Intrinsics.checkNotNullExpressionValue(jSONObject, "put(...)");
                    }
                } catch (Throwable th2) {
                    transferState.finished = true;
                    thread.interrupt();
                    throw rethrow(th2);
                }
                // These are the same two steps as in the outer catch, in the same order, for the
                // normal path; then the result is handed to the UI thread.
                transferState.finished = true;
                thread.interrupt();
                mainActivity5.runOnUiThread(new TaskRunnable(mainActivity5, movieKey, jSONObject, 15));
                return;
            case 4:
                WebBridge webBridge = (WebBridge) this.subject;
                String str2 = (String) this.detail;
                String str3 = (String) this.owner;
                String str4 = (String) this.target;
                String str5 = (String) this.extra;
                MainActivity mainActivity6 = webBridge.activity;
                HomeView.recordEvent(mainActivity6.getHome(), str2, null, 2);
                // Blank strings become null for the second and third FadeController arguments;
                // str3 is passed as it is.
                FadeController fadeController = new FadeController(str3, StringsKt.isBlank(str4) ? null : str4, !StringsKt.isBlank(str2) ? str2 : null, false);
                ViewHelper.showSaid(mainActivity6, fadeController);
                // An empty str5 skips both the drop-copy hook and the stored entry. The entry also
                // needs a non-empty str2 as its key.
                if (str5.length() > 0) {
                    mainActivity6.getHome().setDropCopy$app_siteRelease(new androidx.camera.lifecycle.b_2(25, webBridge));
                    OrderedStore listedCopies$app_siteRelease = mainActivity6.getHome().getListedCopies$app_siteRelease();
                    listedCopies$app_siteRelease.getClass();
                    if (str2.length() > 0 && str5.length() > 0) {
                        listedCopies$app_siteRelease.entries.put(str2, str5);
                    }
                }
                // The panel reloads in every case, after any entry has been stored.
                mainActivity6.getHome().reloadPanel(true);
                return;
            case 5:
                MainActivity mainActivity7 = (MainActivity) this.owner;
                File file4 = (File) this.subject;
                UpdateInfo apkFile = (UpdateInfo) this.target;
                ModalDialog modalDialog = (ModalDialog) this.extra;
                String errorMessage = (String) this.detail;
                // Nothing at all is done for an activity that is finishing, not even dismissing
                // the dialog.
                if (mainActivity7.isFinishing()) {
                    return;
                }
                // A non-null file is a downloaded update. It is installed at once when installing
                // is allowed; otherwise the code asks for the permission.
                if (file4 != null) {
                    if (QualaZaUpdater.canInstallPackages(mainActivity7)) {
                        String installingText = Strings.localize("Устанавливаю…");
                        TextView textView = modalDialog.titleView;
                        if (textView != null) {
                            textView.setText(installingText);
                        }
                        ShimmerView shimmerView = modalDialog.progressBar;
                        if (shimmerView != null) {
                            shimmerView.progress = null;
                            shimmerView.invalidate();
                        }
                        modalDialog.measureWholeText = true;
                        PresetRequest presetRequest = new PresetRequest(modalDialog, 24, mainActivity7);
                        if (!QualaZaUpdater.canInstallPackages(mainActivity7)) {
                            QualaZaUpdater.logEvent(QualaZaUpdater.INSTANCE, mainActivity7, apkFile, "install", "no-install-permission", null, null, null, null, null, 496);
                            presetRequest.invoke(Boolean.FALSE);
                            return;
                        }
                        if (apkFile != null) {
                            // The expected versionCode is saved under update.expected in the
                            // qualaza preferences before the install thread starts. A null
                            // apkFile leaves the stored value unchanged.
                            mainActivity7.getSharedPreferences("qualaza", 0).edit().putInt("update.expected", apkFile.code).apply();
                        }
                        new Thread(new MultiTaskRunnable(mainActivity7, file4, apkFile, presetRequest, 10)).start();
                        return;
                    }
                    // Without permission, the apk and the request time are kept on the activity
                    // and pendingUpdate is cleared. The time comes from elapsedRealtime, so
                    // wall-clock changes do not affect it.
                    mainActivity7.pendingUpdate = null;
                    mainActivity7.pendingInstallApk = apkFile;
                    mainActivity7.pendingInstallRequestedAt = SystemClock.elapsedRealtime();
                    QualaZaUpdater.logEvent(QualaZaUpdater.INSTANCE, mainActivity7, apkFile, "install", "no-install-permission", null, null, null, null, null, 496);
                    MainActivityTask mainActivityTask = new MainActivityTask(20, mainActivity7);
                    // The permission prompt has a PLAIN action running mainActivityTask and a
                    // PRIMARY action given the activity. It replaces the content of the current
                    // dialog when that dialog is showing; otherwise a new dialog is shown.
                    AppBarState appBarState = new AppBarState(Strings.localize("Нужно разрешение"), androidx.activity.m_2.m(Strings.localize("Android не даёт приложению установить обновление, пока вы это "), Strings.localize("не разрешите. Откройте настройки и включите установку из этого "), Strings.localize("приложения, затем вернитесь в Qualaza.")), null, b6.j_2.R(new ActionItem[]{new ActionItem(Strings.localize("Отмена"), ButtonStyle.PLAIN, new ActionRunner(6, mainActivityTask), 28), new ActionItem(Strings.localize("Открыть настройки"), ButtonStyle.PRIMARY, new ActionRunner(7, mainActivity7), 28)}), mainActivityTask, null, 996);
                    if (modalDialog.isShowing()) {
                        modalDialog.updateContent(appBarState);
                        return;
                    } else {
                        new ModalDialog(mainActivity7, appBarState).show();
                        return;
                    }
                }
                // A null file means the download failed, so the dialog is dismissed and
                // pendingUpdate is cleared.
                modalDialog.cancelAndDismiss();
                mainActivity7.pendingUpdate = null;
                // A null message shows a localized fallback and a non-empty message is shown as it
                // is; an empty string shows no toast at all.
                if (errorMessage == null || errorMessage.length() > 0) {
                    ViewHelper.showToast(mainActivity7, errorMessage == null ? Strings.localize("Не удалось загрузить обновление") : errorMessage, null, null, null, null, false, 3500L, 58);
                    return;
                }
                return;
            default:
                String str7 = (String) this.detail;
                String str8 = (String) this.subject;
                JSONObject put2 = (JSONObject) this.owner;
                String str9 = (String) this.extra;
                Function1 valueCallback24 = (Function1) this.target;
                // send runs synchronously on whatever thread executes this task. Only the callback
                // is moved: it is wrapped in a DispatchRunnable and posted to the Handler from
                // secondaryExecutor.
                ApiResult apiResult = ApiClient.INSTANCE.send(str7, str8, put2, str9, null);
                ((Handler) ApiClient.INSTANCE.getSecondaryExecutor().getValue()).post(new DispatchRunnable(valueCallback24, 6, apiResult));
                return;
        }
    }

    public BackgroundTask(MainActivity mainActivity, File file, UpdateInfo apkFile, ModalDialog modalDialog, String str) {
        this.kind = 5;
        this.owner = mainActivity;
        this.subject = file;
        this.target = apkFile;
        this.extra = modalDialog;
        this.detail = str;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(e), so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
