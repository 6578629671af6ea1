/*
 * Bundles fifteen deferred jobs into one Runnable. The int field d picks the job inside run(). The
 * fields f, e and g carry an integer and two object references, and each case casts them to the
 * types it expects. The integer can be a request code, generation, frame, size, progress value or
 * mode. Several cases compare a captured generation or object against the live value on their
 * target before acting, so a job posted earlier does nothing once newer work has replaced it.
 * Cases that load, fetch or wait do that work on whatever thread calls run(), then post a
 * follow-up task to the view or UI thread.
 */
package androidx.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import app.actions.BackgroundTask;
import app.actions.FrameCommitTask;

import app.animation.MotionUtils;

import app.author.AuthorUtils;
import app.author.AuthorView;
import app.author.PageUpdate;
import app.author.Preset;
import app.author.PresetRepository;

import app.camera.CameraConfigHolder;

import app.capture2.RequestHelper;

import collections.CollectionUtils;
import collections.MapUtils;

import com.qualaza.app.MainActivity;

import app.gallery.GalleryScreen;
import app.gallery.Shot;
import app.certs.ShotGallery;
import app.gallery.ShotStore;
import app.gallery.ShotThumbnails;
import app.gallery.TaskRunner3;
import app.gallery.ThumbnailView;

import app.handler.PresetRequest;

import app.image.BitmapLoader;

import app.main.AnimationFinishListener;
import app.main.WebBridge;

import app.media2.MediaEntry;
import app.media2.MediaInfo;

import app.overlay.EditorTabs;

import pipeline.ResultSink;

import result.ResultCallback;
import result.ResultEntry;

import app.rotation.AnimatorUpdateHandler;
import rotation.DissolveEndAction;
import app.rotation.DissolveRunnable;
import app.rotation.FlipAnimation;
import app.rotation.FrameOverlayView;
import app.rotation.ScreenTransition;

import runtime.BoolBox;
import runtime.Checks;

import app.capture.ShotRequest;

import startup.StartupTask;

import app.text.StringUtils;

import app.pack.Page;
import app.pack.PageStack;

import base.Pair;

import app.ui.Card;
import app.ui.HomeView;
import app.ui.RunResult;

import app.ui2.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class l_2 implements Runnable {
    /**
     * Job selector read by the switch in run(). Any value other than 0 to 14 falls to the default
     * case, which applies packs.
     */
    public final int d;
    /**
     * Integer argument whose meaning depends on d: a request code, generation counter, frame
     * index, thumbnail size, progress value, shot id or mode flag.
     */
    public final int f;
    /**
     * Primary target of the job. Each case casts it to its own type, so the constructor used must
     * put the right object here.
     */
    public final Object e;
    /**
     * Secondary payload, cast per case. Case 0 reads field P from it instead of using it directly.
     */
    public final Object g;

    /**
     * Takes arguments in the order (index, target, payload, kind). The other constructors store
     * the same four fields in different orders, and target and payload are both Object, so a wrong
     * overload compiles but fails the casts in run().
     */
    public l_2(int index, Object target, Object payload, int kind) {
        d = kind;
        f = index;
        e = target;
        g = payload;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0:
                {
                    // Hands the result to its registered callback, or keeps it until one is registered.
                    n_2 registry = (n_2) this.e;
                    int requestCode = this.f;
                    Serializable result = (Serializable) ((androidx.fragment.app.s_2) g).P;
                    // registry.a maps the request code to a key. With no key, the result is
                    // dropped and nothing is stored or delivered.
                    String key = (String) registry.a.get(requestCode);
                    if (key != null) {
                        ResultEntry entry = (ResultEntry) registry.e.get(key);
                        // With no callback for the key, the key is removed from registry.g and the
                        // result is stored in registry.f under it, so it stays available until a
                        // callback appears.
                        if ((entry != null ? entry.callback : null) == null) {
                            registry.g.remove(key);
                            registry.f.put(key, result);
                        } else {
                            ResultCallback callback = entry.callback;
                            // The callback fires only if the key could still be removed from
                            // registry.d. A second delivery for the same key finds it gone and is
                            // skipped, so each entry in d yields at most one callback.
                            if (registry.d.remove(key)) {
                                callback.onResult(result);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    n_2 registry = (n_2) this.e;
                    int requestCode = this.f;
                    IntentSender.SendIntentException exception = (IntentSender.SendIntentException) g;
                    // Turns a failed IntentSender launch into a result for the request code:
                    // result code 0, which is Activity.RESULT_CANCELED, plus an intent with the
                    // INTENT_SENDER_REQUEST action and the exception attached as an extra.
                    registry.a(requestCode, 0,
                            new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                    return;
                }
            case 2:
                ((FlipAnimation) this.e).scheduleCommit(this.f, (String) g);
                return;
            case 3:
                {
                    View container = (ViewGroup) this.e;
                    FlipAnimation flip = (FlipAnimation) g;
                    int frame = this.f;
                    // Posting onto the container's message queue makes the DissolveRunnable run on
                    // the view's thread, after the current task, instead of inline here.
                    container.post(new DissolveRunnable(flip, frame, 1));
                    return;
                }
            case 4:
                {
                    BoolBox started = (BoolBox) this.e;
                    int generation = this.f;
                    ScreenTransition transition = (ScreenTransition) g;
                    // The shared flag lets the body run at most once per BoolBox: the first run
                    // sets it, and any later run with the same box returns at once.
                    if (!started.value) {
                        started.value = true;
                        int current = transition.generation;
                        FrameOverlayView overlay = transition.overlay;
                        // Fades only if no newer transition has started and the overlay is not
                        // already shown. For example, a captured generation 3 against a current 4
                        // skips everything. The fade is 180 ms and linear, and the flip's current
                        // frame is committed with the reason "dissolve".
                        if (generation == current && !overlay.getShown()) {
                            overlay.animate().alpha(0.0F).setDuration(180L).setInterpolator(new LinearInterpolator())
                                    .withEndAction(new DissolveEndAction(generation, transition, 0)).start();
                            FlipAnimation flip = transition.activity.flipAnimation;
                            flip.scheduleCommit(flip.gate.count, "dissolve");
                        }
                    }
                    return;
                }
            case 5:
                {
                    ThumbnailView tile = (ThumbnailView) this.e;
                    GalleryScreen screen = (GalleryScreen) g;
                    int size = this.f;
                    Object thumbnail = null;
                    // Only load when the tile is still alive and was bound less than 600 ms ago.
                    boolean stillBound;
                    // Example: loadStartMillis 1000 and uptime 1450 give 450 < 600, so a tile on a
                    // live screen loads; uptime 1700 gives 700 and the load is skipped.
                    if (SystemClock.uptimeMillis() - tile.loadStartMillis < 600L && screen.getAlive()) {
                        stillBound = true;
                    } else {
                        stillBound = false;
                    }
                    if (stillBound) {
                        // The load runs on the calling thread. Its result, which may be null, and
                        // the stillBound flag are both posted back to the screen through
                        // TaskRunner3.
                        thumbnail = ShotThumbnails.load(screen.getContext(), tile.item, size);
                    }
                    screen.post(new TaskRunner3(0, tile, thumbnail, screen, stillBound));
                    return;
                }
            case 6:
                {
                    LinkedHashMap cards = (LinkedHashMap) this.e;
                    HomeView home = (HomeView) g;
                    int generation = this.f;
                    // The keys are copied into a list first, so the cards are tested in the map's
                    // insertion order.
                    List keys = CollectionUtils.toList(cards.keySet());
                    RunResult result;
                    try {
                        // Every card lands in exactly one of passed or failed. A null preset, a
                        // timeout, an unreported success or any exception, including an
                        // interrupted await, counts as a failure.
                        ArrayList passed = new ArrayList<>();
                        ArrayList failed = new ArrayList<>();
                        for (String key : (List<String>) keys) {
                            boolean ok;
                            try {
                                Preset preset = home.resolvePreset((Card) MapUtils.getValue(cards, key));
                                if (preset != null) {
                                    // Wait up to 20 seconds for the thumbnail thread to report success.
                                    CountDownLatch latch = new CountDownLatch(1);
                                    BoolBox loaded = new BoolBox();
                                    PresetRepository.startThumbnailThread(preset.presetId, new PresetRequest(loaded, 4, latch));
                                    // await returns false on timeout, so each card blocks for at
                                    // most 20 s. Three stuck presets can hold this thread for
                                    // about 60 s.
                                    if (latch.await(20L, TimeUnit.SECONDS) && loaded.value) {
                                        ok = true;
                                    } else {
                                        ok = false;
                                    }
                                } else {
                                    ok = false;
                                }
                            } catch (Exception error) {
                                ok = false;
                            }
                            if (ok) {
                                passed.add(key);
                                continue;
                            }
                            failed.add(key);
                        }
                        result = new RunResult(passed, failed);
                    } catch (Throwable error) {
                        // Even on an unexpected Throwable, the home view still receives a
                        // BackgroundTask, with a null result, before the error is rethrown.
                        home.post(new BackgroundTask(null, home, cards, generation));
                        throw error;
                    }
                    home.post(new BackgroundTask(result, home, cards, generation));
                    return;
                }
            case 7:
                {
                    HomeView home = (HomeView) this.e;
                    // Reloads only when HomeView.matchesRequest accepts this request code and
                    // string. The requested flag is set before refresh(false) runs.
                    if (HomeView.matchesRequest(this.f, home, (String) g)) {
                        home.needsRefresh = true;
                        home.refresh(false);
                    }
                    return;
                }
            case 8:
                {
                    AuthorView author = (AuthorView) this.e;
                    String request = (String) g;
                    int requestCode = this.f;
                    Object parsed = null;
                    // The fetch is synchronous. Its response pairs a numeric status with a string
                    // body.
                    kotlin.Pair response = PresetRepository.fetchPublic(AuthorUtils.buildAuthorUrl(author.getAuthorId(), request));
                    if (response != null) {
                        int status = ((Number) response.getFirst()).intValue();
                        kotlin.Pair success;
                        // Only 2xx statuses get a parsed body. For example, 204 is parsed, while
                        // 304 or 404 leave parsed null. The raw response, even a failed or null
                        // one, still goes to the PageUpdate on the main thread along with the
                        // request code.
                        if (200 <= status && status < 300) {
                            success = response;
                        } else {
                            success = null;
                        }
                        if (success != null) {
                            parsed = AuthorUtils.parseAuthorPage((String) success.getSecond());
                        }
                    }
                    author.postAction(new PageUpdate(requestCode, author, response, parsed, 0));
                    return;
                }
            case 9:
                {
                    MainActivity activity = (MainActivity) this.e;
                    int progress = this.f;
                    MediaEntry entry = (MediaEntry) g;
                    Object media = activity.mediaByNode;
                    // Collects every media entry whose sha equals the reported entry's sha, so all
                    // ids that share that content get the same progress update.
                    LinkedHashMap matching = new LinkedHashMap<>();
                    for (Map.Entry item : (Set<Map.Entry>) ((Map) media).entrySet()) {
                        if (((MediaInfo) item.getValue()).sha.equals(entry.info.sha)) {
                            matching.put(item.getKey(), item.getValue());
                        }
                    }
                    for (String id : (Set<String>) matching.keySet()) {
                        // Each id goes through BitmapLoader.quote before it is spliced into the
                        // script. The window.QualaZaEditor guard turns the call into a no-op when
                        // that object is absent.
                        activity.getWebView().evaluateJavascript("window.QualaZaEditor && QualaZaEditor.onMovieProgress("
                                + BitmapLoader.toQuotedString(id) + "," + progress + ")", null);
                    }
                    return;
                }
            case 10:
                {
                    CameraConfigHolder holder = (CameraConfigHolder) this.e;
                    int requestCode = this.f;
                    Object value = g;
                    ((StartupTask) holder.task).dispatch(requestCode, value);
                    return;
                }
            case 11:
                {
                    PageStack manager = (PageStack) this.e;
                    Activity activity = manager.activity;
                    String url = (String) g;
                    int requestCode = this.f;
                    List shots;
                    try {
                        // If the shot list cannot be read, the job ends quietly and nothing is
                        // posted.
                        shots = ShotStore.readIndex(new ShotGallery(activity, 1)).shots;
                    } catch (Exception error) {
                        return;
                    }
                    // Linear search for the first shot whose url equals the payload, using
                    // Checks.areEqual. A match in third place gives index 2, and no match sets
                    // index to -1 so nothing is committed.
                    int index = 0;
                    Iterator iterator = shots.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Checks.areEqual(((Shot) iterator.next()).uri, url)) {
                            break;
                        }
                        index++;
                    }
                    if (index >= 0) {
                        activity.runOnUiThread(new FrameCommitTask(manager, requestCode, shots, index));
                    }
                    return;
                }
            case 12:
                {
                    ResultSink sink = (ResultSink) this.e;
                    ShotRequest request = (ShotRequest) g;
                    int shotId = this.f;
                    // Resolves the request on the calling thread and hands the value, with shotId,
                    // to the sink.
                    sink.deliver(RequestHelper.resolve(request), shotId);
                    return;
                }
            case 13:
                {
                    int mode = this.f;
                    WebBridge bridge = (WebBridge) this.e;
                    String message = (String) g;
                    // Mode 0 finishes closing the editor, but only while closeState.done is false.
                    // Any other mode shows the loading indicator only while an editor is
                    // requested, using the message, or a translated default text when the message
                    // is blank.
                    if (mode == 0) {
                        if (!bridge.activity.closeState.done) {
                            bridge.activity.finishEditorClose(true);
                        }
                    } else if (bridge.activity.editorRequested) {
                        MainActivity activity = bridge.activity;
                        activity.editorLoadingVisible = true;
                        activity.showEditorLoading(StringUtils.isBlank(message)
                                ? Strings.translate("\u041e\u0442\u043a\u0440\u044b\u0432\u0430\u044e \u0440\u0435\u0434\u0430\u043a\u0442\u043e\u0440\u2026")
                                : message);
                    }
                    return;
                }
            case 14:
                {
                    int generation = this.f;
                    MainActivity activity = (MainActivity) this.e;
                    Page tile = (Page) g;
                    // Starts the 240 ms animation from 0 to 1 only if neither the transition
                    // generation nor the return page has changed since the job was posted
                    // (AppHelper posts both). The animator is stored on the activity before
                    // start().
                    if (generation == activity.transitionGeneration && activity.returnPage == tile) {
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                        animator.setDuration(240L);
                        animator.setInterpolator(MotionUtils.smoothInterpolator());
                        animator.addUpdateListener(new AnimatorUpdateHandler(tile, 4, activity));
                        animator.addListener(new AnimationFinishListener(activity, tile, generation));
                        activity.transitionAnimator = animator;
                        animator.start();
                    }
                    return;
                }
            default:
                {
                    int generation = this.f;
                    MainActivity activity = (MainActivity) this.e;
                    List packs = (List) g;
                    // Applies the packs only while packsGeneration still equals the captured
                    // generation, so a pack list from an older load is dropped.
                    if (generation == activity.packsGeneration) {
                        EditorTabs.setPacks(activity, packs);
                    }
                    return;
                }
        }
    }

    /**
     * Fixes d at 12, the job that resolves the request and delivers the value with shotId to the
     * sink.
     */
    public l_2(ResultSink sink, RequestHelper helper, ShotRequest request, int shotId) {
        d = 12;
        this.e = sink;
        g = request;
        this.f = shotId;
    }

    /**
     * Takes arguments in the order (target, index, payload, kind). The next overload takes
     * (target, payload, index, kind).
     */
    public l_2(Object target, int index, Object payload, int kind) {
        d = kind;
        e = target;
        f = index;
        g = payload;
    }

    public l_2(Object target, Object payload, int index, int kind) {
        d = kind;
        e = target;
        g = payload;
        f = index;
    }
}
