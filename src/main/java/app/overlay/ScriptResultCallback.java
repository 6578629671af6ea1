/*
 * Handles the string delivered to a webkit ValueCallback while an effect graph loads for
 * MainActivity. A stale result is dropped. Otherwise the JSON-encoded reply is unwrapped to raw
 * text and classified: "0" means not found, non-empty text is opened as a graph, and empty text is
 * either retried through EditorTabs.fetchGraphJson or, once 12 s from startedAt have passed,
 * ends in a failure toast. Opening registers the graph under a tab title, records it in
 * RecentEffects and applies it.
 */
package app.overlay;

import android.os.SystemClock;
import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

import app.ui.EffectGraph;
import effects.GraphLoader;
import app.media2.MovieCache;
import app.ui2.Strings;
import app.ui2.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONTokener;

public final class ScriptResultCallback implements ValueCallback {
    public final MainActivity activity;
    public final int index;
    public final int mode;
    public final boolean saveToHistory;
    public final long startedAt;
    public final String title;
    public final String url;

    public ScriptResultCallback(int $mode, int $index, long $startedAt, MainActivity $activity, String $url, String $title, boolean $saveToHistory) {
        this.mode = $mode;
        this.activity = $activity;
        this.index = $index;
        this.startedAt = $startedAt;
        this.url = $url;
        this.title = $title;
        this.saveToHistory = $saveToHistory;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        String str = null;
        String body = (String) value;
        MainActivity activity = this.activity;
        String $url = this.url;
        String $title = this.title;
        boolean z = this.saveToHistory;
        int $mode = this.mode;
        int $index = this.index;
        long $startedAt = this.startedAt;
        String raw = "";
        // The check receives the destroyed-or-finishing flag, the mode, the activity's current
        // webRequests, the index and fresh state flags. If it rejects them, nothing happens,
        // not even a toast.
        if (EditorTabs.isStillCurrent(activity.isDestroyed() || activity.isFinishing(), $mode, activity.webRequests, $index, EditorTabs.buildStateFlags(activity))) {
            try {
                // A null body is read as an empty JSON string. Example: the body "\"abc\"" yields
                // raw abc, while a JSON null, a bare number (even 0) or unparsable text leaves raw
                // empty, which leads to the retry-or-give-up path.
                Object decoded = new JSONTokener(body != null ? body : "\"\"").nextValue();
                if (decoded instanceof String) {
                    str = (String) decoded;
                }
                if (str != null) {
                    raw = str;
                }
            } catch (Exception e) {
            }
            // startedAt must come from this same elapsedRealtime clock for the 12 s window to
            // hold.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // "0" means no such effect; an empty result is retried until 12 s have passed.
            LoadOutcome outcome = raw.equals("0") ? LoadOutcome.NOT_FOUND
                    : raw.length() > 0 ? LoadOutcome.OPEN
                    : elapsedRealtime - $startedAt < 12000L ? LoadOutcome.RETRY : LoadOutcome.GIVE_UP;
            switch (outcome.ordinal()) {
                case 0:
                    EffectGraph effect = null;
                    try {
                        effect = GraphLoader.parseGraph(raw);
                    } catch (Exception e2) {
                    }
                    // A parse exception and a null result end in the same toast, and nothing is
                    // registered.
                    if (effect == null) {
                        ViewHelper.showToast(activity, Strings.localize("Не удалось открыть"), null, null, null, null, false, null, 122);
                        break;
                    }
                    if (x6.h_2.x0($title)) {
                        $title = Strings.localize("Без названия");
                    }
                    HashMap reservedNames = activity.tagsById;
                    ArrayList tabTitles = activity.carouselItems;
                    // A reserved title gets the suffix once; the suffixed name is not checked
                    // again.
                    if (reservedNames.containsKey($title)) {
                        $title = $title.concat(" ·");
                    }
                    // Entries are keyed by title, so a load under an existing title replaces its
                    // effect and URL.
                    activity.definitions.put($title, effect);
                    activity.nodeNames.put($title, $url);
                    if (!z) {
                        activity.sessionMap.put($title, $url);
                    }
                    if (!tabTitles.contains($title)) {
                        tabTitles.add($title);
                        activity.getCarousel().setItems(tabTitles);
                    }
                    MovieCache.switchScope(activity, $url, EditorTabs.collectMovieIds(effect));
                    activity.applyDefinition(effect);
                    // The tab bar's index is the title's list index plus one.
                    activity.getCarousel().scrollTo(tabTitles.indexOf($title) + 1);
                    CameraScreen.syncCameraStateWith(activity, null, 3);
                    break;
                case 1:
                    ViewHelper.showToast(activity, Strings.localize("Эффект не найден"), null, null, null, null, false, null, 122);
                    break;
                case 2:
                    // The retry passes the original startedAt, so the 12 s limit counts from the
                    // first attempt, not from each retry.
                    EditorTabs.fetchGraphJson($mode, $index, $startedAt, activity, $url, $title, z);
                    break;
                case 3:
                    ViewHelper.showToast(activity, Strings.localize("Не удалось открыть"), null, null, null, null, false, 3500L, 58);
                    break;
            }
        }
    }
}
