/*
 * Runs on the UI thread after a delete check. It refreshes app state, reports a zero or negative
 * count with a snackbar, and passes the count to the callback when the preference allows.
 */
package app.gallery;

import com.qualaza.app.MainActivity;

import app.ui.MainActivityUtils;
import app.media.ActivityHelpers;
import app.ui2.SnackbarItem;
import kotlin.jvm.functions.Function1;

public final class ResultNotifier implements Runnable {
    public final DeleteController host;
    public final int result;
    public final float offset;
    public final Function1 callback;

    public ResultNotifier(DeleteController host, int result, float offset, Function1 callback) {
        this.host = host;
        this.result = result;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DeleteController host = this.host;
        MainActivity activity = host.activity;
        // A finishing or destroyed activity skips everything, including the callback.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        MainActivityUtils.refreshState(activity);
        int result = this.result;
        if (result <= 0) {
            String message = ActivityHelpers.localized("Already deleted", "Уже удалено");
            host.pages.getToasts().show(new SnackbarItem(message, null, null, null, null, false, null, this.offset, null, null, null, 0.0f, 0.0f, 56830));
        }
        // The callback gets the count only when preferenceSupplier yields true; the snackbar does
        // not depend on that preference.
        if (((Boolean) host.preferenceSupplier.invoke()).booleanValue()) {
            callback.invoke(Integer.valueOf(result));
        }
    }
}
