/*
 * Runs one of three jobs chosen by kind, reading the shared value field differently for each. Kind
 * 0 treats value as a session id and sets the activity's media players paused only when that
 * session is current. Kind 1 treats it as a trim level and may release the renderer's built graph.
 * Any other kind treats it as a request id: it posts the cached saved packs to the UI thread, then
 * refreshes the pack list and posts that as a second update.
 */
package app.actions;

import android.opengl.EGL14;
import android.util.Log;

import com.qualaza.app.MainActivity;

import app.author.SavedPacks;
import app.overlay.TabsKt;
import app.pack.LoginRequired;
import app.pack.PackData;
import app.pack.PackResult;
import app.pack.ReadyState;
import app.pack.Services;
import app.ui.VisionRenderer;
import app.ui.HistoryBuffer;
import app.ui.NodeGraph;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MemoryTrimTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    /**
     * Holds a session id for kind 0, a trim level for kind 1, and a request id for every other
     * kind.
     */
    public final int value;

    public MemoryTrimTask(MainActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        boolean playing = false;
        switch (this.kind) {
            case 0 -> {
                MainActivity activity = this.activity;
                int sessionId = this.value;
                EditorSession session = activity.editorSession;
                // True only when the session has a launcher and its id matches; an older session
                // id gives false.
                if (session.launcher != null && sessionId == session.sessionId) {
                    playing = true;
                }
                activity.setPlayersPaused(playing);
                return;
            }
            case 1 -> {
                MainActivity activity = this.activity;
                int trimLevel = this.value;
                int instanceCount = MainActivity.instanceCount;
                VisionRenderer renderer = activity.getRenderer();
                // Tests whether the calling thread has a current EGL context.
                boolean noContext = Intrinsics.areEqual(EGL14.eglGetCurrentContext(), EGL14.EGL_NO_CONTEXT);
                boolean hasContext = !noContext;
                boolean engineRunning = renderer.isEngineRunning();
                // Graph resources are only released while a GL context is current.
                if (trimLevel >= 40 && !engineRunning && !noContext) {
                    NodeGraph graph;
                    // For example, level 60 with the engine stopped and a context current releases
                    // the graph. Level 20, or a missing context, goes to the log branch instead. A
                    // running engine does neither.
                    if ((graph = renderer.currentGraph) != null) {
                        renderer.releaseTargets();
                    }
                } else if (!renderer.isEngineRunning()) {
                    StringBuilder message = new StringBuilder("trim ");
                    message.append(trimLevel);
                    message.append(": targets kept, current context=");
                    message.append(hasContext);
                    Log.i("QualaZa", message.toString());
                }
                return;
            }
            default -> {
                MainActivity activity = this.activity;
                int requestId = this.value;
                List packs = Services.getServices().listPacks();
                HistoryBuffer helper = TabsKt.historyBuffer;
                // Each saved id is looked up in the pack cache; ids with no cached data (null) are
                // skipped.
                Iterable<String> savedIds = (Iterable<String>) SavedPacks.SAVED_PACKS.visibleIds;
                ArrayList cached = new ArrayList<>();
                for (String savedId : savedIds) {
                    PackData data = Services.getServices().readCachedPack(savedId);
                    if (data != null) {
                        cached.add(data);
                    }
                }
                // Every id in the set is removed from the cached list; removeItemFromViews returns
                // the list that is kept.
                Set recent = TabsKt.historyBuffer.takeRecent(0);
                if (!recent.isEmpty()) {
                    for (Object recentId : recent) {
                        cached = TabsKt.removeItemFromViews(cached, (String) recentId);
                    }
                }
                // Cached data is posted before the refresh, so the UI gets something to show
                // before refreshPacks runs on this thread.
                BackgroundTask backgroundTask = new BackgroundTask(requestId, activity, cached, packs);
                activity.runOnUiThread(backgroundTask);
                HistoryBuffer refreshHelper = TabsKt.historyBuffer;
                PackResult result = Services.getServices().refreshPacks(false);
                // ReadyState supplies the new list and LoginRequired swaps in emptyList(). Any other
                // result keeps the earlier list, or becomes null when that list was empty, in
                // which case no second update is posted.
                if (result instanceof ReadyState) {
                    packs = (List) ((ReadyState) result).value;
                } else if (result instanceof LoginRequired) {
                    packs = kotlin.collections.CollectionsKt.emptyList();
                } else if (packs.isEmpty()) {
                    packs = null;
                }
                if (packs != null) {
                    activity.runOnUiThread(new androidx.activity.l_2(requestId, activity, packs, 15));
                }
                return;
            }
        }
    }
}
