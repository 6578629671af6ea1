package l1;

import android.content.Context;

import app.ui.CacheManager;

/**
 * A draft-thumbnail pass queued on CacheManager's executor, chosen by kind: 3 is a requested sync,
 * 4 the one rerun queued after the 15-second fetch window, which lets the next rerun be queued.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            CacheManager.fetchScheduled = false;
        }
        CacheManager.syncThumbs(context);
    }
}
