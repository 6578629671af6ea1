/*
 * Runs one of sixteen deferred jobs, chosen by the integer kind fixed at construction, with up to
 * four untyped operands that each case casts back to the types it expects. Jobs cover pack list
 * edits on a HomeView, loading the preset library, passing picked movie files to the editor
 * WebView, camera capture callbacks, installing a downloaded APK, refreshing the home screen after
 * mark changes, opening picked media, and sending trace reports. Several cases hand work on by
 * building another instance, as kind 1 does when it posts a kind 2 runnable. Each constructor
 * stores its arguments in slots that must match the casts in the case it selects.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.qualaza.app.InstallResultReceiver;
import com.qualaza.app.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import org.json.JSONObject;

import androidx.camera.lifecycle.h_2;
import app.author.CacheKeys;
import media.CopyResult;
import app.author.FeedJson;
import app.author.HiddenAuthors;
import app.author.MarkList;
import app.author.MarkSync;
import app.author.NamedBytes;
import app.author.Preset;
import app.author.PresetRepository;
import app.author.SavedPacks;
import app.author.UsageTracker;
import app.camera.AppHelper;
import app.camera.TaskDispatcher;
import app.client.TaskRunnable;
import app.collections.CollectionUtils;
import app.collections.EmptyLists;
import app.collections.ListUtils;
import app.compat.PackageQuery;
import app.function.Action;
import app.function.BiFunction2;
import app.function.FourArgCallback;
import app.gallery.ActionHandler;
import app.gallery.CaptureResult2;
import app.handler.PresetRequest;
import app.image.BitmapLoader;
import app.media3.AppUtilsKt;
import app.loading.LoadingWheel;
import app.main.MiscUtilsKt;
import app.media2.MediaInfo;
import app.media2.MovieCache;
import app.actions.EditorLauncher;
import app.media4.VideoErrorListener;
import app.media4.VideoPreparedListener;
import app.overlay.CameraScreen;
import app.overlay.EditorTabs;
import app.pack.ChangeType;
import app.pack.EffectPack;
import app.pack.EmptyState;
import app.pack.ExportResult;
import app.pack.PackActions;
import app.pack.PackCard;
import app.pack.PackRef;
import app.pack.PackResult;
import app.pack.Page;
import app.pack.PageStack;
import app.pack.PendingChange;
import app.pack.ReadyState;
import app.pipe.CaptureSink;
import app.recording.FlagRunnable;
import app.recording.QualaZaUpdater;
import kotlin.jvm.internal.Ref;
import app.render.ApiRequest;
import app.rotation.ValueFactory;
import app.text.StringSearch;
import app.text.StringUtils;
import app.text.Charsets;
import app.trace.RasterReporter;
import app.trace.SendState;
import app.trace.TraceRecorder;
import app.trace.AxisState;
import app.ui2.FavoriteEvent;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import vision.DownloadUtils;
import vision.LensDispatcher;

/**
 * The four operand slots are plain Objects, so a constructor that puts a value in the wrong slot
 * compiles but fails with a ClassCastException only when run executes.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; kinds 0 through 14 have their own case, and every other value
     * falls to the trace report branch.
     */
    public final int kind;
    public final Object target;
    public final Object secondArg;
    public final Object firstArg;
    public final Object thirdArg;

    /**
     * Builds a kind 5 job: the activity whose WebView receives the call, the two strings passed as
     * the first and second call arguments, and optional media info as the third.
     */
    public MultiTaskRunnable(MainActivity mainActivity, String str, String str2, MediaInfo mediaInfo) {
        this.kind = 5;
        this.target = mainActivity;
        this.secondArg = str;
        this.firstArg = str2;
        this.thirdArg = mediaInfo;
    }

    @Override
    public final void run() {
        // The kind never changes after construction, so one instance always runs the same branch,
        // however many times run is called.
        switch (this.kind) {
            case 0:
                HomeView slideLayout = (HomeView) this.target;
                // The final false is passed straight through to loadThumbnail; the other three
                // operands supply the view, the source string and the callback.
                slideLayout.loadThumbnail((ImageView) this.firstArg, (String) this.secondArg, (BiFunction2) this.thirdArg, false);
                return;
            case 1:
                ArrayList arrayList = (ArrayList) this.firstArg;
                PackRef packRef = (PackRef) this.secondArg;
                HomeView slideLayout2 = (HomeView) this.target;
                Set set = (Set) this.thirdArg;
                // Computes the pending ADD change here, stamped with the current wall clock time,
                // then posts a kind 2 job to the layout's message queue. The constructor order
                // (target, first, second, third) puts the change in firstArg and the ref in
                // secondArg, matching the casts in case 2.
                slideLayout2.post(new MultiTaskRunnable(slideLayout2, PackActions.applyPackChange(ChangeType.ADD, arrayList, packRef, null, System.currentTimeMillis()), packRef, set, 2));
                return;
            case 2:
                PendingChange pendingChange = (PendingChange) this.firstArg;
                PackRef packRef2 = (PackRef) this.secondArg;
                Set set2 = (Set) this.thirdArg;
                HomeView slideLayout3 = (HomeView) this.target;
                // Clears the submitted flag first, so it is reset whatever the change's outcome
                // turns out to be.
                slideLayout3.isSubmitted = false;
                Function4 fourArgCallback = slideLayout3.actionCallback;
                if (fourArgCallback != null) {
                    // The change's text goes to the action callback for every outcome, including
                    // REFUSED.
                    fourArgCallback.invoke(pendingChange.text, null, null, FavoriteEvent.OTHER);
                }
                ExportResult exportResult = ExportResult.DONE;
                ExportResult exportResult2 = pendingChange.kind;
                // DONE and PARTIAL both count as applied: the selection is emptied before
                // the panel reloads, and navigation to the target ref happens only after the
                // reload.
                if (exportResult2 == exportResult || exportResult2 == ExportResult.PARTIAL) {
                    slideLayout3.selectedKeys.clear();
                }
                // A REFUSED change leaves the cards as they are; every other outcome reloads them.
                if (exportResult2 != ExportResult.REFUSED) {
                    slideLayout3.reloadPanel(true);
                }
                if (exportResult2 == exportResult || exportResult2 == ExportResult.PARTIAL) {
                    slideLayout3.applySelection(packRef2, set2);
                }
                return;
            case 3:
                PackResult packResult = (PackResult) this.firstArg;
                HomeView slideLayout4 = (HomeView) this.target;
                Card cardItem = (Card) this.thirdArg;
                String str4 = (String) this.secondArg;
                // A ReadyState result renames the pack in place; an EmptyState result removes it;
                // any other result only reaches the callback below.
                if (packResult instanceof ReadyState) {
                    // loadCounter is bumped on both the rename and the removal path, but not for
                    // other result types.
                    slideLayout4.loadCounter++;
                    Iterable iterable3 = slideLayout4.packs;
                    String str5 = cardItem.id;
                    // Rebuilds the pack list instead of mutating it: each pack whose id equals the
                    // card id is replaced by a copy carrying the new name str4, and all others are
                    // kept in order.
                    ArrayList arrayList3 = new ArrayList(CollectionUtils.sizeOrDefault(iterable3, 10));
                    for (EffectPack effectPack : (Iterable<EffectPack>) iterable3) {
                        if (Objects.equals(effectPack.id, str5)) {
                            effectPack = EffectPack.copy(effectPack, str4, null, 13);
                        }
                        arrayList3.add(effectPack);
                    }
                    slideLayout4.packs = arrayList3;
                    CaptureResult2 adapterHolder = slideLayout4.adapterHolder;
                    String cardId = cardItem.id;
                    // The adapter's items are rebuilt the same way, replacing only cards with a
                    // matching id by a new PackCard that keeps every field but the name, so the
                    // pack list and the card list stay in step.
                    Iterable cards = (List) adapterHolder.items;
                    ArrayList renamedCards = new ArrayList(CollectionUtils.sizeOrDefault(cards, 10));
                    for (PackCard packCard : (Iterable<PackCard>) cards) {
                        if (Objects.equals(packCard.id, cardId)) {
                            packCard = new PackCard(packCard.id, str4, packCard.cover, packCard.content, packCard.meta, packCard.extras);
                        }
                        renamedCards.add(packCard);
                    }
                    adapterHolder.items = renamedCards;
                    // The refresh runs only after both lists hold the new name; the change
                    // listener fires last.
                    slideLayout4.refresh(false);
                    Function0 action = slideLayout4.onChangeListener;
                    if (action != null) {
                        action.invoke();
                    }
                } else {
                    if (packResult instanceof EmptyState) {
                        slideLayout4.loadCounter++;
                        Iterable iterable2 = slideLayout4.packs;
                        ArrayList arrayList2 = new ArrayList();
                        // Keeps every pack whose id differs from the card's, so all entries with a
                        // duplicated id are dropped together.
                        for (Object obj : iterable2) {
                            if (!Objects.equals(((EffectPack) obj).id, cardItem.id)) {
                                arrayList2.add(obj);
                            }
                        }
                        slideLayout4.packs = arrayList2;
                        // The removed pack's id is marked unsaved before the layout and panel
                        // refresh.
                        SavedPacks.markUnsaved(cardItem.id);
                        slideLayout4.refresh(false);
                        slideLayout4.reloadPanel(true);
                    }
                    // Reached for EmptyState and for any other non-ready result, never on the
                    // ReadyState path, which reports through onChangeListener instead.
                    Function4 fourArgCallback2 = slideLayout4.actionCallback;
                    if (fourArgCallback2 != null) {
                        fourArgCallback2.invoke(PackActions.extractId(packResult), null, null, FavoriteEvent.OTHER);
                    }
                }
                return;
            case 4:
                ValueFactory valueFactory = (ValueFactory) this.target;
                Action action2 = (Action) this.firstArg;
                BiFunction2 biFunction2 = (BiFunction2) this.thirdArg;
                h_2 lambdaDispatcher = (h_2) this.secondArg;
                // Restart budget for the loop: a version change seen with 2 left restarts and
                // leaves 1, then 1 restarts and leaves 0, then 0 falls through. At most three
                // passes run.
                int i4 = 2;
                while (true) {
                    // Records the cache version before loading, so a write to the cache during
                    // this pass can be detected further down.
                    int i5 = PresetRepository.cacheVersion;
                    try {
                        // Fetches the remote feed; its bytes are decoded as UTF-8 and the ids
                        // already listed in it are extracted.
                        NamedBytes namedBytes = PresetRepository.INSTANCE.fetchRoot(new h_2(18), valueFactory);
                        String str6 = new String(namedBytes.data, Charsets.UTF_8);
                        Set set3 = FeedJson.parseIds(str6);
                        // Collects ids supplied by action2 that are missing from the remote feed;
                        // the LinkedHashSet drops duplicates and keeps first-seen order.
                        Iterable iterable4 = (Iterable) action2.invoke();
                        LinkedHashSet linkedHashSet = new LinkedHashSet();
                        for (Object obj2 : iterable4) {
                            if (!set3.contains((String) obj2)) {
                                linkedHashSet.add(obj2);
                            }
                        }
                        List validateBatches;
                        // Batch validation runs only when some id is missing; a null result
                        // becomes an empty list here, and the false flag passed to mergeFeeds
                        // marks that validation failed.
                        if (linkedHashSet.isEmpty()) {
                            validateBatches = EmptyLists.EMPTY;
                        } else {
                            validateBatches = PresetRepository.INSTANCE.validateBatches(linkedHashSet, new TaskDispatcher(12, namedBytes));
                        }
                        List list = validateBatches == null ? EmptyLists.EMPTY : validateBatches;
                        // Merges the remote feed, the validated entries and the cached list.json
                        // into one feed string, which drives everything after this point.
                        String mergedFeed = FeedJson.mergeFeeds(str6, list, PresetRepository.readCacheFile("list.json"), linkedHashSet, validateBatches != null);
                        Object obj3 = PresetRepository.cacheLock;
                        // The preset index and the loaded flag are published together under
                        // cacheLock, so another reader taking the lock never sees one updated
                        // without the other.
                        synchronized (obj3) {
                            PresetRepository.presetIndex = FeedJson.parseMineIds(mergedFeed);
                            PresetRepository.cacheLoaded = true;
                        }
                        MarkSync.runPendingFlush();
                        ArrayList parsePresetList = PresetRepository.parsePresetList(mergedFeed);
                        // The cache changed while loading: start over, at most twice.
                        if (i5 != PresetRepository.cacheVersion) {
                            int remaining = i4 - 1;
                            if (i4 > 0) {
                                i4 = remaining;
                                continue;
                            }
                        }
                        // True only when there were missing ids and their validation returned a
                        // result.
                        boolean z2 = !linkedHashSet.isEmpty() && validateBatches != null;
                        List cachedList;
                        // The cache fallback is tried only when the merged feed parsed to no
                        // presets and nothing new was validated; a parse failure of the cached
                        // file counts as no cache.
                        if (parsePresetList.isEmpty() && !z2) {
                            try {
                                String readCacheFile = PresetRepository.readCacheFile("list.json");
                                if (readCacheFile != null) {
                                    cachedList = PresetRepository.parsePresetList(readCacheFile);
                                } else {
                                    cachedList = null;
                                }
                            } catch (Exception unused) {
                                cachedList = null;
                            }
                        } else {
                            cachedList = null;
                        }
                        if (cachedList != null) {
                            app.text.g_2 errorLogger = CacheKeys.GRAPH_PATTERN;
                            int size = parsePresetList.size();
                            int size2 = cachedList.size();
                            // The cached list is used only when it has entries. An empty cached
                            // list falls through, so the empty fresh list is refreshed and
                            // delivered as normal.
                            if (size <= 0 && size2 != 0) {
                                PresetRepository.listRefreshPending = true;
                                // The mine-only flag is false only when the list.mine cache file
                                // reads exactly "0"; a missing file or any other content sets it
                                // true.
                                PresetRepository.listIsMineOnly = !Objects.equals(PresetRepository.readCacheFile("list.mine"), "0");
                                biFunction2.invoke(cachedList, null);
                                return;
                            }
                        }
                        // The Boolean returned by the dispatcher for the feed's base name is
                        // passed to refreshList along with the merged feed and parsed list.
                        List refreshList = PresetRepository.refreshList(mergedFeed, parsePresetList, (Boolean) lambdaDispatcher.invoke(namedBytes.baseName));
                        synchronized (obj3) {
                            // Replaces the index published above with the ids of pinned presets
                            // only; a duplicated id is stored once in the HashSet.
                            ArrayList arrayList4 = new ArrayList();
                            for (Object obj4 : refreshList) {
                                if (((Preset) obj4).pinned) {
                                    arrayList4.add(obj4);
                                }
                            }
                            HashSet hashSet = new HashSet();
                            int count = arrayList4.size();
                            for (int index = 0; index < count; index++) {
                                hashSet.add(((Preset) arrayList4.get(index)).presetId);
                            }
                            PresetRepository.presetIndex = hashSet;
                            PresetRepository.cacheLoaded = true;
                        }
                        // The callback gets the list before graphs are downloaded, so the UI is
                        // not held up by the download.
                        biFunction2.invoke(refreshList, null);
                        PresetRepository.downloadGraphs(namedBytes.baseName, parsePresetList);
                    } catch (Exception unused4) {
                        PresetRepository presetRepository2 = PresetRepository.INSTANCE;
                        String readCacheFile3 = PresetRepository.readCacheFile("list.json");
                        if (readCacheFile3 != null) {
                            try {
                                ArrayList parsePresetList3 = PresetRepository.parsePresetList(readCacheFile3);
                                PresetRepository.listRefreshPending = true;
                                PresetRepository.listIsMineOnly = !Objects.equals(PresetRepository.readCacheFile("list.mine"), "0");
                                biFunction2.invoke(parsePresetList3, null);
                                return;
                            } catch (Exception unused5) {
                            }
                        }
                        biFunction2.invoke(null, Strings.text("Не удалось загрузить библиотеку"));
                    }
                    // Every path that does not restart leaves the loop here, so the case never
                    // falls through into case 5.
                    return;
                }
            case 5:
                MainActivity mainActivity2 = (MainActivity) this.target;
                String str7 = (String) this.secondArg;
                String str8 = (String) this.firstArg;
                MediaInfo mediaInfo = (MediaInfo) this.thirdArg;
                WebView webView = mainActivity2.getWebView();
                // The two strings are quoted as JavaScript literals, so their contents cannot
                // break the syntax of the generated call.
                String quoteString = BitmapLoader.toQuotedString(str7);
                String quoteString2 = BitmapLoader.toQuotedString(str8);
                String str10;
                // A null media info, or JSON that renders as null, becomes an empty string.
                if (mediaInfo == null || (str10 = mediaInfo.toJson().toString()) == null) {
                    str10 = "";
                }
                // The info JSON is quoted once more, so the page receives it as a string, not as
                // an object literal.
                String quotedInfo = JSONObject.quote(str10);
                // The leading window.QualaZaEditor test keeps the call from throwing when the
                // page has not defined that object; no result callback is requested.
                webView.evaluateJavascript(MiscUtilsKt.concat5("window.QualaZaEditor && QualaZaEditor.onMovieFile(", quoteString, ",", quoteString2, ",").append(quotedInfo).append(")").toString(), null);
                return;
            case 6:
                Ref.ObjectRef resultHolder = (Ref.ObjectRef) this.target;
                Action action3 = (Action) this.firstArg;
                Ref.ObjectRef resultHolder2 = (Ref.ObjectRef) this.secondArg;
                CountDownLatch countDownLatch = (CountDownLatch) this.thirdArg;
                try {
                    // Exactly one of the two holders is set: the result on success, the Throwable
                    // on any failure, Errors included.
                    resultHolder.element = action3.invoke();
                } catch (Throwable th3) {
                    resultHolder2.element = th3;
                } finally {
                    // The latch is counted down in finally, so a thread waiting on it is released
                    // on success and on failure alike.
                    countDownLatch.countDown();
                }
                return;
            case 7:
                String str11 = (String) this.secondArg;
                CaptureResult2 captureResult2 = (CaptureResult2) this.target;
                String str12 = (String) this.firstArg;
                MainActivity mainActivity3 = (MainActivity) this.thirdArg;
                // The movie key is cleared from the in-progress set first, on every path through
                // this case.
                MovieCache.inProgress.remove(str11);
                CopyResult fallbackTimestampSource = (CopyResult) captureResult2.items;
                if (fallbackTimestampSource != null) {
                    File file = fallbackTimestampSource.file;
                    Uri fromFile = Uri.fromFile(file);
                    // The movie is reported ready only when str12 is non-null and the stored
                    // preference for its key still equals this file's URI, so a key reassigned to
                    // another file meanwhile is not reported.
                    if (str12 != null && Objects.equals(MovieCache.prefs(mainActivity3).getString(mainActivity3.movieKey(str12), null), fromFile.toString())) {
                        ContentResolver contentResolver = mainActivity3.getContentResolver();
                        MovieCache.postMovieReady(mainActivity3, str12, BitmapLoader.getDisplayName(contentResolver, fromFile), MovieCache.fileRef(file));
                    }
                } else if (!captureResult2.allowed) {
                    ViewHelper.showToast(mainActivity3, Strings.text("Файл открыт только на этот сеанс"), null, null, null, null, false, 3500L, 58);
                }
                // The cache is trimmed on every path, after any ready post.
                MovieCache.trimCache(mainActivity3);
                return;
            case 8:
                ((CaptureSink) this.target).callback.onCaptureCompleted((CameraCaptureSession) this.firstArg, (CaptureRequest) this.secondArg, (TotalCaptureResult) this.thirdArg);
                return;
            case 9:
                ((CaptureSink) this.target).callback.onCaptureFailed((CameraCaptureSession) this.firstArg, (CaptureRequest) this.secondArg, (CaptureFailure) this.thirdArg);
                return;
            case 10:
                Activity installActivity = (Activity) this.target;
                File updateFile = (File) this.firstArg;
                UpdateInfo apkInfo = (UpdateInfo) this.secondArg;
                PresetRequest request = (PresetRequest) this.thirdArg;
                QualaZaUpdater updater = QualaZaUpdater.INSTANCE;
                boolean committed;
                // Stays -1 until createSession succeeds; the failure path uses it to decide
                // whether a session needs abandoning.
                int sessionId = -1;
                try {
                    PackageInstaller packageInstaller = installActivity.getPackageManager().getPackageInstaller();
                    // Drop leftover sessions of this app that were never sealed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            for (PackageInstaller.SessionInfo info : packageInstaller.getMySessions()) {
                                if (!info.isSealed()) {
                                    try {
                                        packageInstaller.abandonSession(info.getSessionId());
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // On API 26 and up, the space check reads how many bytes can be allocated on
                    // the volume holding the update file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        long allocatableBytes;
                        try {
                            StorageManager storageManager = installActivity.getSystemService(StorageManager.class);
                            allocatableBytes = storageManager.getAllocatableBytes(storageManager.getUuidForPath(updateFile));
                        } catch (Exception ignored) {
                            // When that query fails the limit becomes Long.MAX_VALUE, so the check
                            // below cannot fail and the install is attempted anyway.
                            allocatableBytes = Long.MAX_VALUE;
                        }
                        long length = updateFile.length();
                        // An empty or missing file (length 0) skips the check. Otherwise a
                        // shortfall raises an IOException, which the catch below treats like any
                        // install failure.
                        if (length > 0L && allocatableBytes < length) {
                            throw new IOException("Failed to allocate " + updateFile.length() + " because only "
                                    + allocatableBytes + " allocatable");
                        }
                    }
                    // The session is tied to this app's own package name; extra parameters are set
                    // by PackageQuery.configure only on API 31 and up.
                    PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                    params.setAppPackageName(installActivity.getPackageName());
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= Build.VERSION_CODES.S) {
                        PackageQuery.configure(params);
                    }
                    sessionId = packageInstaller.createSession(params);
                    try (PackageInstaller.Session session = packageInstaller.openSession(sessionId)) {
                        // The whole file is written as one entry of declared length, then fsync
                        // flushes it to disk before the output stream closes.
                        try (OutputStream output = session.openWrite("qualaza.apk", 0L, updateFile.length())) {
                            try (FileInputStream input = new FileInputStream(updateFile)) {
                                AppUtilsKt.copyStream(input, output, 8192);
                            }
                            session.fsync(output);
                        }
                        Intent intent = new Intent(installActivity, InstallResultReceiver.class);
                        intent.setAction("com.qualaza.app.INSTALL_RESULT");
                        // The result receiver gets a label such as "2.3 (230)" built from version
                        // name and code, or an empty string when no APK info is known.
                        String installTarget = apkInfo == null ? "" : apkInfo.version + " (" + apkInfo.code + ")";
                        intent.putExtra("target", installTarget);
                        // The session id doubles as the PendingIntent request code, so each
                        // session gets its own broadcast intent rather than reusing an earlier
                        // one.
                        session.commit(PendingIntent.getBroadcast(installActivity, sessionId, intent,
                                sdk >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT).getIntentSender());
                    }
                    // This means the session was committed, not that the install succeeded; the
                    // outcome arrives later through the broadcast to InstallResultReceiver.
                    committed = true;
                } catch (Exception e) {
                    Log.w("QualaZaUpdate", "session install failed: " + e);
                    // A session that was created but not committed is abandoned; errors while
                    // abandoning are ignored.
                    if (sessionId >= 0) {
                        try {
                            installActivity.getPackageManager().getPackageInstaller().abandonSession(sessionId);
                        } catch (Exception ignored) {
                        }
                    }
                    // Failures are split into no-space errors, which show a storage notice, and
                    // all others, which are logged as session errors and handed to a kind 25
                    // TaskRunnable on the UI thread.
                    if (DownloadUtils.isOutOfSpace(e)) {
                        String message = e.toString();
                        QualaZaUpdater.logEvent(updater, installActivity, apkInfo, "install", "no-space", message, null, null, null, null, 480);
                        long length = updateFile.length();
                        long length1 = updateFile.length();
                        // Space still needed to hold the session copy next to the downloaded file.
                        long needed = length <= 0L ? 0L : Math.max(length * 2L - Math.max(length1, 0L), 0L);
                        installActivity.runOnUiThread(new app.recording.TaskRunnable(installActivity, needed, 0));
                    } else {
                        QualaZaUpdater.logEvent(updater, installActivity, apkInfo, "install", "session-error", e.toString(), null, null, null, null,
                                480);
                        installActivity.runOnUiThread(new TaskRunnable(installActivity, updateFile, apkInfo, 25));
                    }
                    committed = false;
                }
                try {
                    // The committed flag is always reported on the UI thread, on both the success
                    // and the failure path; a failure to post it is ignored.
                    installActivity.runOnUiThread(new FlagRunnable(request, committed, 0));
                } catch (Exception ignored) {
                }
                return;
            case 11:
                MainActivity mainActivity4 = (MainActivity) this.target;
                UpdateInfo apkFile = (UpdateInfo) this.firstArg;
                TwoArgTask optionItem = (TwoArgTask) this.secondArg;
                ActionHandler actionHandler = (ActionHandler) this.thirdArg;
                // The running flag is cleared in finally, so a failed download does not leave it
                // stuck at true.
                AtomicBoolean running = QualaZaUpdater.running;
                try {
                    QualaZaUpdater.downloadWithDefaults(QualaZaUpdater.INSTANCE, mainActivity4, apkFile, optionItem, actionHandler, null, 48);
                } finally {
                    running.set(false);
                }
                return;
            case 12:
                BiFunction2 biFunction22 = (BiFunction2) this.thirdArg;
                String str13 = (String) this.secondArg;
                String str14 = (String) this.target;
                Context context = (Context) this.firstArg;
                // Stays false when there is no callback, when it throws, or when it returns a null
                // Boolean, because the unboxing throws and is caught; in all those cases the toast
                // is shown.
                boolean handled = false;
                if (biFunction22 != null) {
                    try {
                        handled = ((Boolean) biFunction22.invoke(str13, str14)).booleanValue();
                    } catch (Exception unused6) {
                    }
                }
                if (!handled) {
                    try {
                        // The toast shows str14, the same text passed to the callback as its
                        // second argument; a failure to show it is ignored.
                        Toast.makeText(context, str14, Toast.LENGTH_LONG).show();
                    } catch (Exception unused7) {
                    }
                }
                return;
            case 13:
                MainActivity mainActivity5 = (MainActivity) this.target;
                MarkList markList = (MarkList) this.firstArg;
                Set set4 = (Set) this.secondArg;
                // Nothing runs for an activity that is finishing or destroyed, since its views are
                // being torn down.
                if (mainActivity5.isFinishing() || mainActivity5.isDestroyed()) {
                    return;
                }
                // The filter is rebuilt first, then the home layout refreshes and reloads its
                // items.
                HomeView home = mainActivity5.getHome();
                home.refreshFilter();
                home.refresh(false);
                home.updateList();
                PageStack packPagesOrNull = mainActivity5.getPackPagesOrNull();
                if (packPagesOrNull != null) {
                    // Each page recorded in the pack page history gets onShow, when such a stack
                    // exists.
                    for (Page page : (List<Page>) ListUtils.toList((ArrayList) packPagesOrNull.history.entries)) {
                        page.onShow();
                    }
                }
                // The panel reloads only when at least one id changed and the list is either the
                // saved tracker or the saved packs list.
                if (!set4.isEmpty() && (markList == UsageTracker.savedTracker || markList == SavedPacks.SAVED_PACKS)) {
                    mainActivity5.getHome().reloadPanel(true);
                }
                if (markList == HiddenAuthors.HIDDEN_AUTHORS) {
                    // For the hidden authors list, each id in the changed set closes that author's
                    // items in the editor.
                    for (String authorId : (Set<String>) set4) {
                        EditorTabs.closeAuthorItems(mainActivity5, authorId);
                    }
                }
                // Runs for every mark list type, as the last step.
                CameraScreen.syncCameraStateWith(mainActivity5, null, 3);
                return;
            case 14:
                MainActivity mainActivity6 = (MainActivity) this.target;
                Uri pickedUri = (Uri) this.firstArg;
                Ref.ObjectRef mimeType = (Ref.ObjectRef) this.thirdArg;
                String defaultType = (String) this.secondArg;
                // Nothing happens unless this URI is still the activity's current pick, so a
                // result for an older pick is dropped.
                if (Objects.equals(mainActivity6.pickedUri, pickedUri)) {
                    if (StringSearch.isBlank((CharSequence) mimeType.element)) {
                        Log.w("QualaZaPick", "no MIME type for " + pickedUri);
                        // A blank MIME type is replaced by the default, or by an empty string when
                        // there is none; an empty type then takes the image path below.
                        mimeType.element = defaultType == null ? "" : defaultType;
                    }
                    Object pickedType = mimeType.element;
                    long pickLimit = mainActivity6.pickedLimit;
                    Log.i("QualaZaShare", "openPicked type='" + pickedType + "' limit=" + pickLimit);
                    // The prefix test is passed false, the same flag given to this StringUtils
                    // helper elsewhere.
                    if (StringUtils.startsWith((String) mimeType.element, "video", false)) {
                        SurfaceTexture surfaceTexture = mainActivity6.getRenderer().mediaTexture;
                        // Both the video and the image path need the camera view's surface
                        // texture; without one the pick is silently dropped.
                        if (surfaceTexture != null) {
                            try {
                                MediaPlayer moviePlayer = mainActivity6.videoPlayer;
                                if (moviePlayer != null) {
                                    // Any earlier player is released before a new one is built, so
                                    // only one player drives the surface at a time.
                                    moviePlayer.release();
                                    mainActivity6.videoPlayer = null;
                                }
                                MediaPlayer player = new MediaPlayer();
                                mainActivity6.videoPlayer = player;
                                player.setDataSource(mainActivity6, pickedUri);
                                // The new player loops silently and renders into the camera
                                // surface; prepareAsync returns at once and VideoPreparedListener
                                // takes over when it is ready.
                                player.setLooping(true);
                                player.setVolume(0.0F, 0.0F);
                                player.setOnErrorListener(new VideoErrorListener(pickedUri, mainActivity6));
                                player.setOnPreparedListener(new VideoPreparedListener(mainActivity6, surfaceTexture));
                                Surface surface = new Surface(surfaceTexture);
                                try {
                                    player.setSurface(surface);
                                } finally {
                                    surface.release();
                                }
                                player.prepareAsync();
                                mainActivity6.videoPlayer = player;
                            } catch (Exception unused8) {
                                MediaPlayer failedPlayer = mainActivity6.videoPlayer;
                                if (failedPlayer != null) {
                                    failedPlayer.release();
                                    mainActivity6.videoPlayer = null;
                                }
                                // Any failure while building or starting the player is reported
                                // through EditorLauncher, as a failed player is.
                                EditorLauncher.setImageOnUi(pickedUri, mainActivity6, "Не удалось открыть видео");
                            }
                        }
                    } else {
                        String imageType = (String) mimeType.element;
                        SurfaceTexture shotTexture = mainActivity6.getRenderer().mediaTexture;
                        if (shotTexture != null) {
                            kotlin.Pair outputSize = mainActivity6.getRenderer().getVideoSize();
                            int max = Math.max(((Number) outputSize.getFirst()).intValue(), ((Number) outputSize.getSecond()).intValue());
                            DisplayMetrics displayMetrics = mainActivity6.getResources().getDisplayMetrics();
                            int max1 = Math.max(max,
                                    Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels));
                            // Target size is 1.5 times the largest of render width, render height
                            // and screen edges, clamped to 1536..4096. For a 1080x2400 screen and
                            // a 1920x1080 render: 2400 * 1.5 = 3600, kept as is; a largest edge of
                            // 800 gives 1200, raised to 1536.
                            int targetSize = AppHelper.coerceInInt(Math.round((max1 >= 0 ? max1 : 0) * 1.5F), 1536, 4096);
                            // The uptime suffix gives each shot its own loading wheel key, which
                            // ShotCaptureTask receives to match the wheel it shows.
                            String shotKey = "shot:" + SystemClock.uptimeMillis();
                            LoadingWheel.postEvent(mainActivity6, shotKey, "shot", true);
                            // The shot is decoded on a new background thread, not on the thread
                            // running this case.
                            new Thread(new ShotCaptureTask(imageType, mainActivity6, pickedUri, targetSize, shotTexture, shotKey)).start();
                        }
                    }
                }
                return;
            default:
                ApiRequest apiRequest = (ApiRequest) this.target;
                RasterReporter rasterReporter = (RasterReporter) this.firstArg;
                JSONObject jSONObject2 = (JSONObject) this.secondArg;
                ArrayList arrayList5 = (ArrayList) this.thirdArg;
                try {
                    TraceRecorder traceRecorder = (TraceRecorder) apiRequest.recorder;
                    // The report is built from the recorder's source and converted with the size
                    // argument 7900; a null result skips sending.
                    JSONObject json = traceRecorder.toJson(traceRecorder.buildReport((AxisState) apiRequest.source), 7900);
                    // Sending happens only while reporting is on and no earlier send has been
                    // marked pending.
                    if (json != null && rasterReporter.reporting && !rasterReporter.pending) {
                        jSONObject2.put("bench", json);
                        String formatTrace = ((TraceRecorder) apiRequest.recorder).formatTrace((AxisState) apiRequest.source, arrayList5);
                        if (formatTrace != null) {
                            jSONObject2.put("trace", formatTrace);
                        }
                        LensDispatcher lensDispatcher = rasterReporter.cache;
                        String jSONObject3 = jSONObject2.toString();
                        // An OFF dispatch state marks the reporter pending, which stops further
                        // sends through this branch until something clears it.
                        if (lensDispatcher.dispatch(jSONObject3) == SendState.OFF) {
                            rasterReporter.pending = true;
                        }
                    }
                    return;
                } catch (Exception unused9) {
                    return;
                } finally {
                    // The reported flag is cleared in finally on every path, so a new report can
                    // be scheduled after this one.
                    rasterReporter.reported.set(false);
                }
        }
    }

    /**
     * General constructor: the arguments fill target, firstArg, secondArg and thirdArg in that
     * order, as cases 1, 2 and most others expect.
     */
    public MultiTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
        this.thirdArg = obj4;
    }

    /**
     * Same as the general constructor except that the third and fourth arguments fill thirdArg and
     * secondArg, in that swapped order; the boolean only selects this overload and is not stored.
     */
    public MultiTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int i, boolean z) {
        this.kind = i;
        this.target = obj;
        this.firstArg = obj2;
        this.thirdArg = obj3;
        this.secondArg = obj4;
    }

    /**
     * Kind 7 job: the movie key to clear, the capture result, the key whose stored file is
     * compared, and the activity.
     */
    public MultiTaskRunnable(String str, CaptureResult2 captureResult2, String str2, MainActivity mainActivity) {
        this.kind = 7;
        this.secondArg = str;
        this.target = captureResult2;
        this.firstArg = str2;
        this.thirdArg = mainActivity;
    }

    /**
     * Kind 1 job: the items to add, the target pack ref, the layout to post to, and the set passed
     * on to navigation.
     */
    public MultiTaskRunnable(ArrayList arrayList, PackRef packRef, HomeView slideLayout, Set set) {
        this.kind = 1;
        this.firstArg = arrayList;
        this.secondArg = packRef;
        this.target = slideLayout;
        this.thirdArg = set;
    }

    /**
     * Kind 3 job: the pack result, the layout to update, the card whose id is matched, and the new
     * name for the rename path.
     */
    public MultiTaskRunnable(PackResult packResult, HomeView slideLayout, Card cardItem, String str) {
        this.kind = 3;
        this.firstArg = packResult;
        this.target = slideLayout;
        this.thirdArg = cardItem;
        this.secondArg = str;
    }

    /**
     * Kind 12 job: the optional handler, the key passed first to it, the message passed second and
     * shown in the toast, and the context for that toast.
     */
    public MultiTaskRunnable(BiFunction2 biFunction2, String str, String str2, Context context) {
        this.kind = 12;
        this.thirdArg = biFunction2;
        this.secondArg = str;
        this.target = str2;
        this.firstArg = context;
    }
}
