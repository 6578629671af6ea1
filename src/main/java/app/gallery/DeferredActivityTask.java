/*
 * Runnable that applies a deferred action to a Preset: mode 0 opens the item in the editor with
 * default arguments, and any other mode deletes it.
 */
package app.gallery;

import app.author.Preset;
import app.overlay.EditorTabs;
import com.qualaza.app.MainActivity;

public final class DeferredActivityTask implements Runnable {
    public final MainActivity activity;
    public final Preset item;
    public final int mode;

    public DeferredActivityTask(MainActivity activity, Preset item, int mode) {
        this.activity = activity;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                EditorTabs.openItemWithDefaults(activity, item, null, null, null, null, 30);
                break;
            default:
                // Deletion is skipped if the activity is destroyed or finishing when the task
                // runs; the open path has no such check.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    EditorTabs.deleteItem(activity, item);
                    break;
                }
                break;
        }
    }
}
