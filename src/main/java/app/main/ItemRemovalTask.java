/*
 * Runnable that removes a batch of draft ids, then re-syncs covers and refreshes the home view if
 * it is showing. With id 0 it clears cached movie scopes for every id except the activity's active
 * draft; with any other id it discards each draft through EditorLauncher. Both paths end with the
 * same CoverSync call and conditional refresh.
 */
package app.main;

import app.actions.CoverSync;
import app.actions.EditorLauncher;
import kotlin.jvm.internal.Intrinsics;
import app.media2.MovieCache;
import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

public final class ItemRemovalTask implements Runnable {

    public final int id;
    public final WebBridge bridge;
    /**
     * Raw list whose elements are cast to String in run; any other element type throws
     * ClassCastException.
     */
    public final ArrayList items;

    public ItemRemovalTask(ArrayList items, WebBridge bridge, int id) {
        this.id = id;
        this.bridge = bridge;
        this.items = items;
    }

    @Override
    public final void run() {
        final WebBridge webBridge = this.bridge;
        ArrayList items = this.items;
        switch (id) {
            case 0:
                ArrayList doomed = new ArrayList();
                int i = 0;
                int size = items.size();
                while (i < size) {
                    String next = (String) items.get(i);
                    i++;
                    String it = next;
                    // Skips the draft that is currently active, so its cache is kept; items [a, b]
                    // with activeDraftId b clear only a.
                    if (!Intrinsics.areEqual(it, webBridge.activity.activeDraftId)) {
                        doomed.add(next);
                    }
                }
                // clearScopes is only called when at least one id remains after the filter.
                if (!doomed.isEmpty()) {
                    MainActivity activity = webBridge.activity;
                    String[] array = (String[]) doomed.toArray(new String[0]);
                    MovieCache.clearScopes(activity, Arrays.copyOf(array, array.length));
                }
                CoverSync.syncCovers(webBridge.activity);
                // 0 is View.VISIBLE; a hidden or gone home view is not refreshed here.
                if (webBridge.activity.getHome().getVisibility() == 0) {
                    webBridge.activity.getHome().refresh(false);
                    return;
                }
                return;
            default:
                MainActivity activity2 = webBridge.activity;
                int i2 = 0;
                int size2 = items.size();
                while (i2 < size2) {
                    String next2 = (String) items.get(i2);
                    i2++;
                    String str = next2;
                    EditorLauncher.discardDraft(activity2, str);
                }
                CoverSync.syncCovers(activity2);
                if (activity2.getHome().getVisibility() == 0) {
                    activity2.getHome().refresh(false);
                    return;
                }
                return;
        }
    }
}
