/*
 * Carries a load result to the view that asked for it. Modes 0 and 1 are built with an AuthorView.
 * Mode 0 merges an extra page of cards, and mode 1 applies the state of the first page, which
 * AuthorLoader computes. Both are dropped unless requestId still equals the view's loadToken, so
 * only the newest request changes the screen. Mode 2 holds a MainActivity and posts a
 * BackgroundTask to its UI thread.
 */
package app.author;

import android.util.Log;
import android.view.KeyEvent;

import androidx.lifecycle.h0_2;

import app.actions.BackgroundTask;

import app.gallery.DeferredTask;

import app.holder.CameraEvent;

import com.qualaza.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Applies a finished author page load on the view, or hands a preset task to the activity's UI
 * thread. A load result whose request id is no longer the view's load token is ignored.
 */
public final class PageUpdate implements Function0 {
    public final int mode;
    public final int requestId;
    /**
     * An AuthorView in modes 0 and 1, a MainActivity in mode 2; invoke casts it by mode.
     */
    public final KeyEvent.Callback view;
    public final Object result;
    public final Object data;

    public PageUpdate(int requestId, AuthorView view, kotlin.Pair pair, Object data, int mode) {
        this.mode = mode;
        this.requestId = requestId;
        this.view = view;
        this.result = pair;
        this.data = data;
    }

    public PageUpdate(MainActivity activity, DeferredTask task, int requestId, Preset preset) {
        this.mode = 2;
        this.view = activity;
        this.result = task;
        this.requestId = requestId;
        this.data = preset;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        // Logged in place of a status code when no response pair arrived.
        Object noAnswer = "no answer";
        int requestId = this.requestId;
        Unit unit = Unit.INSTANCE;
        Object data = this.data;
        Object result = this.result;
        KeyEvent.Callback view = this.view;
        switch (mode) {
            case 0: {
                AuthorView screen = (AuthorView) view;
                kotlin.Pair pair = (kotlin.Pair) result;
                h0_2 page = (h0_2) data;
                // A newer request has changed loadToken, so this result is stale and is dropped
                // without touching the view.
                if (requestId == screen.loadToken) {
                    screen.loading = false;
                    // A null pair means the request got no response; this is kept apart from a
                    // response whose body failed to parse.
                    screen.serverError = pair == null;
                    String authorId = screen.getAuthorId();
                    Object status = pair != null ? Integer.valueOf(((Number) pair.getFirst()).intValue()) : noAnswer;
                    // -1 marks a missing page in the log line, so it is not mistaken for an empty
                    // page, which logs 0.
                    int count = page != null ? ((List) page.Q).size() : -1;
                    Log.i("QualaZa", "author page " + authorId + " more: " + status + ", " + count + " effects");
                    if (page == null) {
                        screen.failed = true;
                        screen.updateRetryButton();
                    } else {
                        x6.g_2 authorIdPattern = AuthorUtils.AUTHOR_ID_PATTERN;
                        List shown = screen.cards;
                        Intrinsics.checkNotNullParameter(shown, "shown");
                        // Collects the ids already shown. seen.add returns false for any id it
                        // already holds, so cards repeated inside the new page are skipped too.
                        // Example: shown ids {a, b} and loaded ids [b, c, c] give added = [c].
                        HashSet seen = new HashSet();
                        for (Object card : shown) {
                            seen.add(((Preset) card).presetId);
                        }
                        Object loaded = page.Q;
                        ArrayList added = new ArrayList();
                        for (Object card : ((Iterable) loaded)) {
                            if (seen.add(((Preset) card).presetId)) {
                                added.add(card);
                            }
                        }
                        screen.cards = b6.l_2.V0(added, shown);
                        // Stores the cursor for the following page; it is null when the server
                        // sends none.
                        screen.nextCursor = (String) page.R;
                        screen.bindCards();
                        screen.updateRetryButton();
                        // Posted instead of run directly, so maybeLoadMore runs after the new
                        // cards are bound.
                        screen.post(new ReloadTask(screen, 0));
                    }
                }
                return unit;
            }
            case 1: {
                AuthorView screen = (AuthorView) view;
                kotlin.Pair pair = (kotlin.Pair) result;
                CameraEvent state = (CameraEvent) data;
                if (requestId == screen.loadToken) {
                    screen.loading = false;
                    screen.serverError = pair == null;
                    String authorId = screen.getAuthorId();
                    Object status = pair != null ? Integer.valueOf(((Number) pair.getFirst()).intValue()) : noAnswer;
                    // Only the state's class name is logged, such as ItemsPage or PlaceholderItem.
                    String stateName = state.getClass().getSimpleName();
                    Log.i("QualaZa", "author page " + authorId + ": " + status + " -> " + stateName);
                    screen.applyState(state);
                }
                return unit;
            }
            default: {
                MainActivity activity = (MainActivity) view;
                DeferredTask task = (DeferredTask) result;
                Preset preset = (Preset) data;
                // Mode 2 only hands the work over to the activity's UI thread, with mode 8 and the
                // original request id.
                activity.runOnUiThread(new BackgroundTask(task, this.requestId, activity, preset, 8));
                return unit;
            }
        }
    }
}
