/*
 * One class serving as many separate callbacks for MainActivity: the id given at construction
 * picks which branch of handle runs, and every branch works on the same activity reference. The
 * branches cover opening effects, drafts, templates and packs, camera and recording events, layout
 * changes by orientation, and the effect strip coming to rest. Most branches cast the incoming
 * value to the type they expect and return Unit.INSTANCE; id 5 alone computes and returns a
 * zoom value as a Float. View work from camera events is handed to runOnUiThread, and capture in
 * id 9 runs on a new thread.
 */
package app.main;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Log;

import app.actions.ActionTask;
import app.actions.EditTool;
import app.actions.EditorLauncher;
import app.actions.UiActionTask;
import app.author.Preset;
import app.author.PresetRepository;
import app.camera.AppHelper;
import app.ui.CameraZoomController;
import app.capture3.CaptureTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.collections.CollectionUtils;
import app.collections.ListUtils;
import util.ValuePair;
import kotlin.Unit;
import app.functions.ValueCallback2;
import app.image.BitmapLoader;
import app.media.ActivityHelpers;
import app.media2.TaskRunnable;
import app.media3.AppUtilsKt;
import app.pack.PageStack;
import app.overlay.CameraScreen;
import app.overlay.EditorTabs;
import app.overlay.TabEntries;
import app.overlay.TabEntry;
import app.overlay.TabsKt;
import app.pack.OpenPackTask;
import app.pack.PackData;
import app.pack.PackEditorView;
import kotlin.collections.IntIterator;
import app.recording.ApkFile;
import app.rotation.Anchor;
import app.settings.AppSettings;
import app.text.StringUtils;
import kotlin.text.Charsets;
import app.ui.EffectCatalog;
import app.ui.FilterInfo;
import app.ui.HistoryBuffer;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.ReplyHandler2;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** Callbacks handed out by MainActivity; the id selects which one this instance is. */
public final class MainActivityCallbacks implements ValueCallback2 {

    /**
     * Fixed branch selector; 0 to 28 have their own cases and every other value falls through to
     * the strip-rest branch in default.
     */
    public final int id;
    public final MainActivity activity;

    public MainActivityCallbacks(int id, MainActivity mainActivity) {
        this.id = id;
        this.activity = mainActivity;
    }

    /**
     * obj must match the branch's expected type or the cast throws ClassCastException; branches
     * that call checkNotNullParameter also reject null.
     */
    @Override
    public final Object handle(Object obj) {
        final MainActivity mainActivity;
        final Preset preset;
        int i2;
        String str;
        String str2;
        final Preset preset3;
        final PackData packData;
        final Anchor anchor;
        switch (this.id) {
            // Ids 0, 1 and 2 all open the given preset as an effect; they differ only in the
            // boolean flag, true for id 2, and the trailing number passed to openEffect.
            case 0:
                mainActivity = this.activity;
                preset = (Preset) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(preset, "item");
                String str5 = preset.presetId;
                EditorLauncher.openEffect(mainActivity, str5, preset.name, false, preset.authorId, null, 92);
                return Unit.INSTANCE;
            case 1:
                mainActivity = this.activity;
                preset = (Preset) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(preset, "item");
                EditorLauncher.openEffect(mainActivity, preset.presetId, preset.name, false, preset.authorId, null, 88);
                return Unit.INSTANCE;
            case 2:
                mainActivity = this.activity;
                preset = (Preset) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(preset, "item");
                EditorLauncher.openEffect(mainActivity, preset.presetId, preset.name, true, preset.authorId, null, 84);
                return Unit.INSTANCE;
            case 3:
                mainActivity = this.activity;
                preset = (Preset) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(preset, "item");
                WeakHashMap tabCache = EditorTabs.viewCache;
                PresetRepository presetRepository = PresetRepository.INSTANCE;
                // Id 3 fetches the preset by its id; the reply goes to a ReplyHandler2 that holds
                // the activity and the original preset.
                PresetRepository.fetch(preset.presetId, new ReplyHandler2(mainActivity, 13, preset));
                return Unit.INSTANCE;
            case 4:
                mainActivity = this.activity;
                preset = (Preset) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(preset, "item");
                ActivityHelpers.shareItem(mainActivity, preset);
                return Unit.INSTANCE;
            case 5:
                final MainActivity mainActivity2 = this.activity;
                // Id 5 looks up the zoom value recorded nearest to the given timestamp; a null obj
                // fails on unboxing.
                long longValue = (Long) obj;
                CameraZoomController cameraController = mainActivity2.cameraController;
                float f = 0.0f;
                if (cameraController != null) {
                    // All reads of frameTimes, zoomSamples and frameCount happen while holding
                    // frameLock.
                    synchronized (cameraController.frameLock) {
                        int i3 = cameraController.frameCount;
                        if (i3 != 0) {
                            // Nearest sample before the time (j, f5), the one before that (j4, f3)
                            // and the nearest sample after it (j2, f).
                            long j = Long.MIN_VALUE;
                            long j2 = Long.MAX_VALUE;
                            long j4 = Long.MIN_VALUE;
                            float f3 = 0.0f;
                            float f5 = 0.0f;
                            for (int i5 = 0; i5 < i3; i5++) {
                                final long j3 = cameraController.frameTimes[i5];
                                final float f6 = cameraController.zoomSamples[i5];
                                // An exact timestamp match returns that sample at once, boxed to
                                // Float, without interpolating.
                                if (j3 == longValue) {
                                    cameraController.logFrameZoom("matched");
                                    return f6;
                                }
                                if (j3 < longValue) {
                                    // A new nearest earlier sample pushes the previous nearest
                                    // into the second slot, so j4 and f3 hold the runner-up.
                                    if (j3 > j) {
                                        f3 = f5;
                                        f5 = f6;
                                        j4 = j;
                                        j = j3;
                                    } else if (j3 > j4) {
                                        f3 = f6;
                                        j4 = j3;
                                    }
                                } else if (j3 < j2) {
                                    f = f6;
                                    j2 = j3;
                                }
                            }
                            // Both neighbours found means interpolation; otherwise the time lies
                            // outside the logged range on one side.
                            if (j == Long.MIN_VALUE || j2 == Long.MAX_VALUE) {
                                // With no earlier sample, f is left as the zoom of the nearest
                                // later sample, or 0 if none was found.
                                if (j == Long.MIN_VALUE) {
                                    cameraController.logFrameZoom("older than log");
                                } else {
                                    cameraController.logFrameZoom("extrapolated");
                                    // With no second sample, or when it shares timestamp j, the
                                    // nearest earlier zoom f5 is used as is.
                                    if (j4 == Long.MIN_VALUE || j <= j4) {
                                        f = f5;
                                    } else {
                                        // The step past j is scaled by the gap to the previous
                                        // sample and clamped to 0..1; with j4 80, j 100 and time
                                        // 130 it is 30 / 20 = 1.5, clamped to 1.
                                        float fraction = AppHelper.coerceInFloat((float) (longValue - j) / (j - j4), 0.0f, 1.0f);
                                        f = androidx.activity.m_2.a(f5, f3, fraction, f5);
                                    }
                                }
                            } else {
                                cameraController.logFrameZoom("interpolated");
                                // The fraction is where the time falls between its neighbours;
                                // with j 100, j2 200 and time 150 it is 0.5, and here it is always
                                // strictly between 0 and 1.
                                f = androidx.activity.m_2.a(f, f5, (float) (longValue - j) / (j2 - j), f5);
                            }
                        }
                    }
                }
                // f stays 0 when there is no controller or the log is empty.
                final float f7 = f;
                return Float.valueOf(f7);
            case 6:
                mainActivity = this.activity;
                str = (String) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(str, "it");
                // runOnUiThread runs the task at once on the UI thread or posts it from any other
                // thread, so this callback can be invoked from either.
                mainActivity.runOnUiThread(new UiActionTask(26, mainActivity));
                return Unit.INSTANCE;
            case 7:
                mainActivity = this.activity;
                SurfaceTexture surfaceTexture = (SurfaceTexture) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(surfaceTexture, "surfaceTexture");
                // The texture is stored before UiActionTask 14 is posted, so it is already in
                // place when that task runs.
                mainActivity.cameraTexture = surfaceTexture;
                mainActivity.runOnUiThread(new UiActionTask(14, mainActivity));
                return Unit.INSTANCE;
            case 8:
                mainActivity = this.activity;
                str = (String) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(str, "nodeId");
                mainActivity.runOnUiThread(new ActionTask(mainActivity, str, 8));
                return Unit.INSTANCE;
            case 9:
                mainActivity = this.activity;
                File file = (File) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(file, "f");
                mainActivity.runOnUiThread(new UiActionTask(18, mainActivity));
                // The UI task is only posted while the capture starts on its own new thread, so
                // the two may run in either order.
                new Thread(new CaptureTask(file, mainActivity, mainActivity.pipeline, 2)).start();
                return Unit.INSTANCE;
            case 10:
                mainActivity = this.activity;
                // Ids 10 and 11 pass the same flag to RecordingResultNotifier with 1 and 0
                // respectively; a null obj fails on unboxing.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                i2 = MainActivity.defaultFlag;
                mainActivity.runOnUiThread(new RecordingResultNotifier(1, booleanValue, mainActivity));
                return Unit.INSTANCE;
            case 11:
                mainActivity = this.activity;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                i2 = MainActivity.defaultFlag;
                mainActivity.runOnUiThread(new RecordingResultNotifier(0, booleanValue2, mainActivity));
                return Unit.INSTANCE;
            case 12:
                mainActivity = this.activity;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(surfaceTexture2, "it");
                mainActivity.runOnUiThread(new UiActionTask(13, mainActivity));
                return Unit.INSTANCE;
            case 13:
                mainActivity = this.activity;
                Throwable th2 = (Throwable) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(th2, "why");
                // The error is handed to DispatchRunnable on the UI thread.
                mainActivity.runOnUiThread(new DispatchRunnable(mainActivity, 1, th2));
                return Unit.INSTANCE;
            case 14:
                mainActivity = this.activity;
                Uri uri = (Uri) obj;
                i2 = MainActivity.defaultFlag;
                // The Uri is passed on without a null check.
                EditorLauncher.onPickedImage(uri, mainActivity);
                return Unit.INSTANCE;
            case 15:
                mainActivity = this.activity;
                str = (String) obj;
                i2 = MainActivity.defaultFlag;
                mainActivity.selectDraft(str);
                return Unit.INSTANCE;
            case 16:
                mainActivity = this.activity;
                ApkFile apkFile = (ApkFile) obj;
                i2 = MainActivity.defaultFlag;
                // A null file is ignored and nothing is posted.
                if (apkFile != null) {
                    mainActivity.runOnUiThread(new TaskRunnable(mainActivity, 29, apkFile));
                }
                return Unit.INSTANCE;
            case 17:
                mainActivity = this.activity;
                Uri uri2 = (Uri) obj;
                i2 = MainActivity.defaultFlag;
                mainActivity.onMoviePicked(uri2);
                return Unit.INSTANCE;
            case 18:
                mainActivity = this.activity;
                FilterInfo filterInfo = (FilterInfo) obj;
                i2 = MainActivity.defaultFlag;
                // The editor is opened first, even when filterInfo is null and no template
                // follows.
                EditorLauncher.openEditor(mainActivity, EffectCatalog.startScreen, EditTool.CREATE, null);
                if (filterInfo != null) {
                    try {
                        // The template is read from assets at templates/<id>.json and decoded with
                        // Charsets.UTF_8.
                        InputStream open = mainActivity.getAssets().open("templates/" + filterInfo.id + ".json");
                        try {
                            Intrinsics.checkNotNull(open);
                            str = new String(AppUtilsKt.readAllBytes(open), Charsets.UTF_8);
                        } catch (Throwable th3) {
                            // If reading fails, closeFinally closes the stream with the failure
                            // and the failure is rethrown, where the outer catch turns any
                            // Exception into a null result.
                            try {
                                throw th3;
                            } catch (Throwable th4) {
                                AppSettings.closeFinally(open, th3);
                                throw th4;
                            }
                        }
                        // On success the stream is closed before parsing.
                        open.close();
                        JSONObject jSONObject = new JSONObject(str);
                        JSONArray optJSONArray = jSONObject.optJSONArray("nodes");
                        // A template without nodes counts as unreadable.
                        if ((optJSONArray == null ? 0 : optJSONArray.length()) == 0) {
                            jSONObject = null;
                        }
                        if (jSONObject != null) {
                            str2 = jSONObject.toString();
                        } else {
                            str2 = null;
                        }
                    } catch (Exception e) {
                        str2 = null;
                    }
                    // Missing files, read errors, malformed JSON and empty node lists all leave
                    // str2 null, which shows the toast instead of opening the template.
                    if (str2 == null) {
                        ViewHelper.showToast(mainActivity, Strings.localize("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0448\u0430\u0431\u043b\u043e\u043d"), null, null, null, null, false, null, 122);
                    } else {
                        mainActivity.openingEditor = true;
                        mainActivity.showEditorLoading(Strings.localize("\u041e\u0442\u043a\u0440\u044b\u0432\u0430\u044e \u0448\u0430\u0431\u043b\u043e\u043d\u2026"));
                        // The title comes from label when Strings.isEnglish is set,
                        // otherwise from title.
                        String title = Strings.isEnglish ? filterInfo.label : filterInfo.title;
                        EditorLauncher.newFromTemplate(0, mainActivity.editorHost, mainActivity, str2, title);
                    }
                }
                return Unit.INSTANCE;
            case 19:
                mainActivity = this.activity;
                str = (String) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(str, "id");
                // Id 19 follows the template path for a saved draft: editor opened at HOME,
                // loading shown, then openDraft with the id.
                EditorLauncher.openEditor(mainActivity, MediaTimeFormat.HOME, EditTool.CREATE, null);
                mainActivity.openingEditor = true;
                mainActivity.showEditorLoading(Strings.localize("\u041e\u0442\u043a\u0440\u044b\u0432\u0430\u044e \u0447\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u2026"));
                EditorLauncher.openDraft(0, mainActivity.editorHost, mainActivity, str);
                return Unit.INSTANCE;
            case 20:
                mainActivity = this.activity;
                str = (String) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(str, "id");
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("qualaza", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Drafts are kept as one JSON array string under drafts in the qualaza
                // preferences.
                String string = sharedPreferences.getString("drafts", null);
                if (string != null && !StringUtils.isBlank(string)) {
                    try {
                        JSONArray jSONArray = new JSONArray(string);
                        JSONArray jSONArray2 = new JSONArray();
                        int length = jSONArray.length();
                        for (int i6 = 0; i6 < length; i6++) {
                            JSONObject optJSONObject = jSONArray.optJSONObject(i6);
                            // Every object whose id differs is kept; the match is dropped, and so
                            // is any entry that is not a JSON object, since optJSONObject gives
                            // null for it.
                            if (optJSONObject != null && !Intrinsics.areEqual(optJSONObject.optString("id"), str)) {
                                jSONArray2.put(optJSONObject);
                            }
                        }
                        string = jSONArray2.toString();
                    } catch (Exception e3) {
                        // An unparsable list is written back unchanged.
                    }
                }
                // A missing or blank list is written back as it was; with putString, a null value
                // removes the key.
                editor.putString("drafts", string).apply();
                // After the list is written the draft is discarded, deleted and the home view
                // refreshed, whether or not an entry matched.
                EditorLauncher.discardDraft(mainActivity, str);
                EditorLauncher.deleteDraft(mainActivity, str, 0);
                mainActivity.getHome().refresh(false);
                return Unit.INSTANCE;
            case 21:
                mainActivity = this.activity;
                str = (String) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(str, "id");
                ActivityHelpers.openPack(mainActivity, str);
                return Unit.INSTANCE;
            case 22:
                mainActivity = this.activity;
                str = (String) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(str, "id");
                PackEditorView packPages = mainActivity.getPackPages();
                // Pages are keyed as pack: plus the id, so id abc gives pack:abc.
                String key = "pack:".concat(str);
                Intrinsics.checkNotNullParameter(key, "key");
                PageStack pageStack = packPages.pages;
                // The top page is the last entry of the stack; an empty stack gives null, which
                // never equals the key, so the pack opens.
                Object top = ListUtils.lastOrNull((ArrayList) pageStack.entries);
                // Only open the pack if it is not already the top page.
                if (!Intrinsics.areEqual(top != null ? (String) ((kotlin.jvm.functions.Function1) pageStack.keyOf).invoke(top) : null, key)) {
                    PackEditorView packPages2 = mainActivity.getPackPages();
                    PackEditorView.launch(packPages, new OpenPackTask(packPages2, str, null), 6);
                }
                return Unit.INSTANCE;
            case 23:
                mainActivity = this.activity;
                packData = (PackData) obj;
                i2 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(packData, "view");
                // Only presets that pass BitmapLoader.filterValid count; the first of them is
                // opened, and a pack with none shows a toast.
                preset3 = (Preset) ListUtils.firstOrNull(BitmapLoader.filterValid(packData.presets));
                if (preset3 == null) {
                    ViewHelper.showToast(mainActivity, Strings.localize("\u0412 \u043f\u0430\u043a\u0435 \u043f\u043e\u043a\u0430 \u043d\u0435\u0442 \u044d\u0444\u0444\u0435\u043a\u0442\u043e\u0432"), null, null, null, null, false, 3500L, 58);
                } else {
                    CameraScreen.openPackItem(mainActivity, packData, preset3, null);
                }
                return Unit.INSTANCE;
            case 24:
                mainActivity = this.activity;
                List views = (List) obj;
                int i8 = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(views, "views");
                WeakHashMap tabCache2 = EditorTabs.viewCache;
                // packsLoaded is set on every delivery, including ones that change nothing below.
                mainActivity.packsLoaded = true;
                HistoryBuffer helper = TabsKt.helper;
                List list = mainActivity.packViews;
                Intrinsics.checkNotNullParameter(list, "b");
                // Lists of different length skip the comparison and are taken as changed.
                if (views.size() == list.size()) {
                    Iterable c = CollectionsKt.getIndices(views);
                    // Two empty lists count as unchanged and return at once.
                    if (c instanceof Collection && ((Collection) c).isEmpty()) {
                        return Unit.INSTANCE;
                    }
                    Iterator it = c.iterator();
                    while (true) {
                        IntIterator indexIterator = (IntIterator) it;
                        // Same packs with the same presets: nothing to update.
                        if (!indexIterator.hasNext()) {
                            return Unit.INSTANCE;
                        }
                        final int nextInt = indexIterator.nextInt();
                        // A pack at the same index with another id or name ends the loop and
                        // counts as a change.
                        if (!Intrinsics.areEqual(((PackData) views.get(nextInt)).id, ((PackData) list.get(nextInt)).id) || !Intrinsics.areEqual(((PackData) views.get(nextInt)).name, ((PackData) list.get(nextInt)).name)) {
                            break;
                        }
                        Iterable iterable = ((PackData) views.get(nextInt)).presets;
                        // Each pack's presets are reduced to ordered (presetId, rating) pairs, so
                        // a rating change or a reorder counts as a change, while other preset
                        // fields are ignored.
                        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterable, 10));
                        Iterator it2 = iterable.iterator();
                        while (it2.hasNext()) {
                            Preset preset9 = (Preset) it2.next();
                            ValuePair pair2 = new ValuePair(preset9.presetId, preset9.rating);
                            arrayList.add(pair2);
                        }
                        Iterable iterable2 = ((PackData) list.get(nextInt)).presets;
                        ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(iterable2, 10));
                        Iterator it3 = iterable2.iterator();
                        while (it3.hasNext()) {
                            Preset preset10 = (Preset) it3.next();
                            ValuePair pair3 = new ValuePair(preset10.presetId, preset10.rating);
                            arrayList2.add(pair3);
                        }
                        // Differing pairs break out to replace packViews; if every index matches,
                        // the loop returns without touching them.
                        if (!arrayList.equals(arrayList2)) {
                            break;
                        }
                    }
                }
                // The new list replaces packViews, and the camera state is re-synced only when
                // tabs exist and packs are showing.
                mainActivity.packViews = views;
                if (mainActivity.hasTabs() && mainActivity.packsVisible) {
                    CameraScreen.syncCameraStateWith(mainActivity, null, 3);
                }
                return Unit.INSTANCE;
            case 25:
                mainActivity = this.activity;
                str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "key");
                CameraScreen.onTabSelected(mainActivity, str);
                return Unit.INSTANCE;
            case 26:
                mainActivity = this.activity;
                str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "key");
                CameraScreen.onTabSelected(mainActivity, str);
                return Unit.INSTANCE;
            case 27:
                mainActivity = this.activity;
                anchor = (Anchor) obj;
                Intrinsics.checkNotNullParameter(anchor, "l");
                // 8 is View.GONE and 0 is View.VISIBLE: the tab row hides in landscape while id 28
                // shows the tab column there, so one of the two is visible in each orientation.
                mainActivity.getCameraTabs().setVisibility(anchor.landscape ? 8 : 0);
                return Unit.INSTANCE;
            case 28:
                mainActivity = this.activity;
                anchor = (Anchor) obj;
                Intrinsics.checkNotNullParameter(anchor, "l");
                mainActivity.getCameraTabsColumn().setVisibility(anchor.landscape ? 0 : 8);
                return Unit.INSTANCE;
            default:
                mainActivity = this.activity;
                // The default branch handles the strip coming to rest on index i9.
                int i9 = ((Integer) obj).intValue();
                // The rest counter grows and any pending index is cleared to -1 even when i9 has
                // no tab.
                mainActivity.stripRestCount++;
                mainActivity.pendingStripIndex = -1;
                // An index outside the tabs gives null, and the branch then only returns.
                TabEntry tabEntry = (TabEntry) ListUtils.getOrNull((List) mainActivity.getEffectStrip().tabs, i9);
                if (tabEntry != null) {
                    String str7 = tabEntry.label;
                    Preset preset11 = (Preset) ListUtils.getOrNull((List) mainActivity.stripPresets, i9);
                    Log.i("QualaZa", androidx.activity.m_2.s("strip: rest on ", i9, " of ", ((List) mainActivity.stripPresets).size(), " '").append(str7).append("'").toString());
                    if (mainActivity.getEffectStrip().getCrossed()) {
                        TabEntry tabEntry2 = TabEntries.EMPTY_ENTRY;
                        // When the strip was crossed, the target tab name is logged, falling back
                        // to camera when none exists at i9.
                        String tabNameAt = TabEntries.tabNameAt((List) mainActivity.stripTabs, i9);
                        if (tabNameAt == null) {
                            tabNameAt = "camera";
                        }
                        Log.i("QualaZa", "strip: cross to " + tabNameAt);
                    }
                    // An empty key clears the draft selection and moves the carousel to its first
                    // item.
                    if (Intrinsics.areEqual(tabEntry.key, "")) {
                        mainActivity.selectDraft(null);
                        mainActivity.getCarousel().select(0);
                        mainActivity.currentStripIndex = i9;
                    } else if (preset11 == null) {
                        if (mainActivity.loadedTabs.containsKey(str7)) {
                            CameraScreen.selectTab(mainActivity, str7);
                        }
                        mainActivity.currentStripIndex = i9;
                    } else {
                        // A preset at i9 is activated through CameraScreen; this path does not set
                        // currentStripIndex itself.
                        CameraScreen.activateItem(mainActivity, preset11, i9, false);
                    }
                    // All three paths end by refreshing the favourite button, take indicator,
                    // thumbnails and selected tab for i9.
                    CameraScreen.updateFavoriteButton(mainActivity);
                    CameraScreen.updateTakeIndicator(mainActivity);
                    CameraScreen.preloadThumbnails(mainActivity);
                    CameraScreen.selectTabAt(i9, mainActivity);
                }
                return Unit.INSTANCE;
        }
    }
}
