/*
 * Confirms a deletion for one ListConfig and hands the outcome back on the UI thread. run calls
 * ShotStore.confirmDeleted, then posts a ResultNotifier carrying the host, the count, the offset
 * and the callback.
 */
package app.gallery;

import android.app.Activity;
import kotlin.jvm.functions.Function1;

public final class PageLoadTask implements Runnable {
    public final DeleteController host;
    public final ListConfig target;
    public final float offset;
    public final Function1 callback;

    public PageLoadTask(DeleteController host, ListConfig target, float offset, Function1 callback) {
        this.host = host;
        this.target = target;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DeleteController host = this.host;
        Activity activity = host.activity;
        ListConfig target = this.target;
        // Any exception leaves the count at 0, which ResultNotifier reports as already deleted.
        int i = 0;
        try {
            i = ShotStore.confirmDeleted(activity, target);
        } catch (Exception e) {
        }
        activity.runOnUiThread(new ResultNotifier(host, i, this.offset, this.callback));
    }
}
