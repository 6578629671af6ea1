/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores an integer
 * selector and a target object, and run() casts the target to the class that selector expects and
 * performs one short action on it. Most branches are a single call. The larger ones choose a fade
 * phase for a strip view, load a cached preset list, fetch one preset and pick a display state,
 * coalesce repeated share requests, and stream microphone audio into the spectrum analyzer.
 * Instances share nothing except the static flags and singletons that some branches touch.
 */
package app.dispatch;

import android.media.AudioRecord;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.lifecycle.LifecycleCamera;
import androidx.fragment.app.l0_2;
import androidx.lifecycle.h0_2;

import app.ui3.ApiClient;

import app.audio.AudioMonitor;
import app.audio.SpectrumAnalyzer;

import camera.CameraSession;

import coroutines.CoroutineRunner;

import decoding.DecodeResult;

import executors.TaskExecutor;

import functions.Action;
import functions.ValueCallback2;

import app.gallery.ActionJob;
import app.gallery.FadePhase;
import app.gallery.ProviderFunction;
import app.gallery.SeekState;
import app.gallery.ShotStripView;
import app.gallery.TaskRunner2;

import holder.ServiceHolderB;

import jobs.DispatchTask;

import app.animation.MotionUtils;
import app.animation.OverlayFader;
import app.animation.PollingRunnable;

import app.media.OverlayView;
import app.media.ShareHelper;

import app.author.Preset;
import app.author.PresetRepository;

import queues.ExecutorQueue;

import app.capture.AppInfo;
import app.capture.ClickNoOp;

import store.CloseableResource;
import store.EntryMap;
import store.ServiceHolder;
import store.ViewModelKey;

import support.BoolBox;
import kotlin.jvm.internal.Intrinsics;

import app.ui.NavPane;
import kotlin.jvm.functions.Function0;
import app.ui.TemplatePicker;

import kotlin.Pair;

import work.WorkItem;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import app.pack.EmptyStateFactory;
import app.pack.ItemFactory;
import app.pack.OfflineState;
import app.holder.CameraEvent;
import app.pack.PackSheetView;
import app.pack.PlaceholderFactory;
import app.pack.SortableCardGrid;

import app.ui2.GlassTracker;
import app.ui2.SayViewRefresh;
import app.ui2.Strings;

// Runs one of several small tasks on the captured target; TYPE picks the task.
public final class SwitchRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Values 0 to 28 have their own case, and every other value falls
     * to the default branch.
     */
    public final int type;
    /**
     * Target of the action. Its runtime class must match what the chosen case casts it to, or
     * run() throws ClassCastException.
     */
    public final Object field;

    public SwitchRunnable(int type, Object field) {
        this.type = type;
        this.field = field;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                DraftItem draft = (DraftItem) field;
                // Hands the draft to a PackInfo built with null and 0, and runs it through
                // CoroutineRunner.runBlocking.
                CoroutineRunner.runBlocking(new PackInfo(draft, null, 0));
                return;
            }
            case 1: {
                androidx.activity.k_2 activity = (androidx.activity.k_2) field;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Runs the stored runnable at most once: it is cleared after running, so a later
                // run of this task finds null and does nothing.
                Runnable runnable = activity.e;
                if (runnable != null) {
                    runnable.run();
                    activity.e = null;
                }
                return;
            }
            case 2:
                androidx.activity.s_2.a((androidx.activity.s_2) field);
                return;
            case 3: {
                androidx.camera.lifecycle.e_2 provider = (androidx.camera.lifecycle.e_2) field;
                // Does nothing until d is set. Otherwise it calls g() first and then walks the
                // cameras while holding the lock on repository.a.
                if (provider.d != null) {
                    provider.g();
                    androidx.camera.lifecycle.g_2 repository = (androidx.camera.lifecycle.g_2) provider.e;
                    Intrinsics.checkNotNull(repository);
                    HashSet hashSet = (HashSet) provider.h;
                    synchronized (repository.a) {
                        // Uses the saved set h when there is one, otherwise every key in
                        // repository.b. The containsKey check skips saved keys that are no longer
                        // in the map.
                        Iterator it = (hashSet == null ? repository.b.keySet() : hashSet).iterator();
                        while (it.hasNext()) {
                            androidx.camera.lifecycle.a_2 key = (androidx.camera.lifecycle.a_2) it.next();
                            if (repository.b.containsKey(key)) {
                                repository.k((LifecycleCamera) repository.b.get(key));
                            }
                        }
                    }
                }
                return;
            }
            case 4:
                ((CameraSession) field).refresh();
                return;
            case 5: {
                l0_2 fragment = (l0_2) field;
                // Wraps the fragment in a type-7 DispatchTask and queues it on R, which must be an
                // ExecutorQueue.
                TaskExecutor taskExecutor = (TaskExecutor) fragment.R;
                DispatchTask runInfo = new DispatchTask(7, fragment);
                ExecutorQueue queue = (ExecutorQueue) taskExecutor;
                queue.enqueue(runInfo);
                return;
            }
            case 6: {
                ShotStripView strip = (ShotStripView) field;
                SeekState state = strip.holdState;
                long uptime = SystemClock.uptimeMillis();
                // Any live touch, velocity tracking, fling, spring or snap animation counts as
                // motion and postpones the fade.
                boolean animating = strip.userMoving || strip.velocityTracker != null || strip.flingAnimation != null || strip.springAnimation != null || strip.snapAnimator != null;
                FadePhase phase;
                // Picks the phase. It is NONE when nothing is pending, and REARM while moving,
                // active or within 1000 ms of timestampMs. For example, 400 ms after the timestamp
                // gives REARM. At 1500 ms with nothing moving, pending is cleared and the phase is
                // FADE_OUT, so later runs return NONE until pending is set again.
                if (!state.pending) {
                    phase = FadePhase.NONE;
                } else if (animating || state.active || uptime - state.timestampMs < 1000L) {
                    phase = FadePhase.REARM;
                } else {
                    state.pending = false;
                    phase = FadePhase.FADE_OUT;
                }
                // Acts on the phase's ordinal: ordinal 2 calls animateFade with 200 and 0, ordinal
                // 3 calls scheduleHide, and any other ordinal does nothing.
                switch (phase.ordinal()) {
                    case 2:
                        strip.animateFade(200L, 0.0f);
                        return;
                    case 3:
                        strip.scheduleHide();
                        return;
                    default:
                        return;
                }
            }
            case 7:
                ((ActionJob) field).invoke();
                return;
            case 8:
                ((DecodeResult) field).getClass();
                return;
            case 9:
                ((TemplatePicker) field).animating = false;
                return;
            case 10: {
                l0_2 view = (l0_2) field;
                ((Function0) view.Q).invoke();
                return;
            }
            case 11: {
                NavPane navPane = (NavPane) field;
                // Visibility 0 is View.VISIBLE. A pane that is still animating or already hidden
                // is left alone, so onClosed fires only on the run that actually hides it.
                if (!navPane.getAnimator().state.animating && navPane.getVisibility() == 0) {
                    navPane.setVisibility(View.GONE);
                    Function0 onClosed = navPane.getOnClosed();
                    if (onClosed != null) {
                        onClosed.invoke();
                    }
                }
                return;
            }
            case 12:
                ((WorkItem) field).complete();
                return;
            case 13: {
                ValueCallback2 callback = (ValueCallback2) field;
                Object presetList;
                try {
                    // Any failure while reading or parsing list.json gives a null list instead of
                    // an exception.
                    String listJson = PresetRepository.readCacheFile("list.json");
                    presetList = listJson != null ? PresetRepository.parsePresetList(listJson) : null;
                } catch (Exception exception) {
                    presetList = null;
                }
                // The mine-only flag is updated only when a list was parsed. It becomes false only
                // when the list.mine cache equals "0".
                if (presetList != null) {
                    PresetRepository.listIsMineOnly = !Intrinsics.areEqual(PresetRepository.readCacheFile("list.mine"), "0");
                }
                // The callback is always invoked, and receives null when the cache is missing or
                // unreadable.
                callback.invoke(presetList);
                return;
            }
            case 14: {
                OverlayView overlayView = (OverlayView) field;
                String itemId = overlayView.itemId;
                // The returned pair holds the HTTP status first and the response body second. A
                // null pair means no response came back.
                Pair pair = PresetRepository.fetchPublic("/presets/".concat(ApiClient.encodePathSegment(itemId)));
                Preset preset = null;
                if (pair != null) {
                    int code = ((Number) pair.getFirst()).intValue();
                    // The body is parsed only for 2xx statuses. Otherwise preset stays null.
                    if (200 <= code && code < 300) {
                        preset = ShareHelper.parseGraph((String) pair.getSecond(), PresetRepository.isKnownPreset(itemId));
                    }
                }
                Integer status = pair != null ? (Integer) pair.getFirst() : null;
                boolean isNetworkAllowed = PresetRepository.isNetworkAvailable();
                // Picks the display state. With no response it is OfflineState when the network
                // is not allowed, else PlaceholderFactory. A 404 or 410 gives EmptyStateFactory,
                // and a 2xx with a parsed preset gives ItemFactory. Anything else stays
                // PlaceholderFactory: for example, a 500 status, or a 200 whose body did not
                // parse.
                CameraEvent state = PlaceholderFactory.INSTANCE;
                if (status == null) {
                    if (!isNetworkAllowed) {
                        state = OfflineState.INSTANCE;
                    }
                } else if (status.intValue() != 404 && status.intValue() != 410) {
                    int code = status;
                    if (200 <= code && code < 300 && preset != null) {
                        state = new ItemFactory(preset);
                    }
                } else {
                    state = EmptyStateFactory.INSTANCE;
                }
                // The result is posted back through the overlay as a type-4 TaskRunner2, carrying
                // the raw pair along with the chosen state.
                overlayView.postToUi(new TaskRunner2(overlayView, pair, state, 4));
                return;
            }
            case 15: {
                ClickNoOp shareAction = (ClickNoOp) field;
                AtomicBoolean pending = AppInfo.pending;
                AtomicBoolean inFlight = AppInfo.inFlight;
                // Keep running while new requests arrive, then release the in-flight flag.
                while (true) {
                    // Each pass consumes one pending request. Failures of the share action are
                    // swallowed so the loop keeps serving.
                    if (pending.getAndSet(false)) {
                        try {
                            shareAction.invoke();
                        } catch (Exception e) {
                        }
                    } else {
                        // inFlight is cleared before pending is read again, so a request set in
                        // that gap is still seen. This runner keeps going only if it wins the
                        // compareAndSet; if another runner took the flag first, this one leaves.
                        inFlight.set(false);
                        if (!pending.get() || !inFlight.compareAndSet(false, true)) {
                            break;
                        }
                    }
                }
                return;
            }
            case 16: {
                AudioMonitor audioMonitor = (AudioMonitor) field;
                AudioRecord recorder;
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                // The arguments are 44100 Hz, channel mask 16 (CHANNEL_IN_MONO) and encoding 2
                // (ENCODING_PCM_16BIT). A result of zero or below is one of AudioRecord's error
                // codes, so recording is abandoned with a status message.
                int minSize = AudioRecord.getMinBufferSize(44100, 16, 2);
                if (minSize <= 0) {
                    audioMonitor.setStatus(Strings.translate("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d \u043d\u0430 \u044d\u0442\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435"));
                    return;
                }
                try {
                    // Source 1 is MediaRecorder.AudioSource.MIC. The buffer is the platform
                    // minimum but at least 4096 bytes.
                    recorder = new AudioRecord(1, 44100, 16, 2, Math.max(minSize, 4096));
                } catch (Exception e2) {
                    String message = e2.getMessage();
                    audioMonitor.setStatus(Strings.translate("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u043d\u0435 \u043e\u0442\u043a\u0440\u044b\u043b\u0441\u044f: ") + (message != null ? message : Strings.translate("\u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430")));
                    return;
                }
                // State 1 is AudioRecord.STATE_INITIALIZED. An uninitialized recorder is released
                // at once and a status message is set.
                if (recorder.getState() != 1) {
                    recorder.release();
                    audioMonitor.setStatus(Strings.translate("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u0437\u0430\u043d\u044f\u0442 \u0434\u0440\u0443\u0433\u0438\u043c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435\u043c"));
                    return;
                }
                short[] chunk = new short[256];
                try {
                    recorder.startRecording();
                    // Clears the analyzer status once recording has started, before the first
                    // chunk arrives.
                    SpectrumAnalyzer.status = "";
                    // Reads up to 256 samples per pass until the monitor's running flag is
                    // cleared. A negative count is an error code that is reported with its number
                    // and ends the loop; an empty read is skipped.
                    while (audioMonitor.running) {
                        int read = recorder.read(chunk, 0, chunk.length);
                        if (read < 0) {
                            audioMonitor.setStatus(Strings.translate("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u0432\u0435\u0440\u043d\u0443\u043b \u043e\u0448\u0438\u0431\u043a\u0443 ") + read);
                            break;
                        }
                        if (read != 0) {
                            SpectrumAnalyzer.INSTANCE.feed(chunk, read);
                        }
                    }
                    return;
                } catch (Exception e3) {
                    String message2 = e3.getMessage();
                    audioMonitor.setStatus(Strings.translate("\u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d \u043e\u0442\u0432\u0430\u043b\u0438\u043b\u0441\u044f: ") + (message2 != null ? message2 : Strings.translate("\u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430")));
                    return;
                } finally {
                    // Runs on normal exit, on break and on exceptions. stop() failures are ignored
                    // so that release() always follows.
                    try {
                        recorder.stop();
                    } catch (Exception e4) {
                    }
                    recorder.release();
                }
            }
            case 17: {
                PackSheetView sheet = (PackSheetView) field;
                // Hides the sheet only after its slide animation has stopped; while it runs, the
                // sheet is left alone.
                if (!sheet.slideController.state.animating) {
                    sheet.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 18: {
                EditText edit = (EditText) field;
                int len = edit.getText().length();
                // Collapses the selection to a caret after the last character; with text "abc" the
                // caret lands at 3.
                edit.setSelection(len, len);
                return;
            }
            case 19: {
                SortableCardGrid sortableCardGrid = (SortableCardGrid) field;
                // Replays the drag at the last touch coordinates, only while an item is being
                // dragged.
                if (sortableCardGrid.dragging != null) {
                    sortableCardGrid.drag(sortableCardGrid.touchX, sortableCardGrid.touchY);
                    return;
                }
                return;
            }
            case 20: {
                TextView label = (TextView) field;
                // Action 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, which moves
                // accessibility focus to the label.
                label.performAccessibilityAction(64, null);
                return;
            }
            case 21:
                ((GlassTracker) field).updateBounds();
                return;
            case 22: {
                SayViewRefresh sv = (SayViewRefresh) field;
                sv.invoke();
                return;
            }
            case 23:
                ((CloseableResource) field).close();
                return;
            case 24: {
                ServiceHolder serviceHolder = (ServiceHolder) field;
                // done is set before finish() is called, so finish runs with the flag already
                // true.
                serviceHolder.done = true;
                serviceHolder.finish();
                return;
            }
            case 25: {
                // Clears every ViewModelKey held in the EntryMap stored in R. A null map is
                // skipped.
                AbstractMap map = (EntryMap) ((h0_2) field).R;
                if (map != null) {
                    for (ViewModelKey key : (Collection<ViewModelKey>) map.values()) {
                        key.clear();
                    }
                }
                return;
            }
            case 26: {
                PollingRunnable pollingRunnable = (PollingRunnable) field;
                BoolBox running = pollingRunnable.flag;
                // A one-shot guard: the flag is set before anything else, so repeated or
                // re-entrant runs skip. Pending posts of this runnable are removed from the view
                // before the callback runs.
                if (!running.value) {
                    running.value = true;
                    pollingRunnable.view.removeCallbacks(pollingRunnable);
                    pollingRunnable.callback.invoke();
                }
                return;
            }
            case 27:
                ((ProviderFunction) field).invoke();
                return;
            case 28: {
                OverlayFader fader = (OverlayFader) field;
                // Dismisses using the duration derived from 160 ms by getDurationThreeQuarters,
                // with false as the second argument.
                fader.dismiss(MotionUtils.getDurationThreeQuarters(160L), false);
                return;
            }
            // Catches type 29 and every unlisted type. The target must then be a ServiceHolderB,
            // which gets the same done-then-finish order as case 24.
            default: {
                ServiceHolderB serviceHolderB = (ServiceHolderB) field;
                serviceHolderB.done = true;
                serviceHolderB.finish();
                return;
            }
        }
    }
}
