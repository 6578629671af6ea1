/*
 * Network callback that, whenever a network becomes available, posts DeferredAction3 step 16 (its
 * default branch) to the HomeView, so the follow-up runs on the view's thread rather than the
 * callback's thread.
 */
package app.ui;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityWatcher extends ConnectivityManager.NetworkCallback {
    public final HomeView editor;

    public ConnectivityWatcher(HomeView editor) {
        super();
       this.editor = editor;
    }

    @Override
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        HomeView editor = this.editor;
        editor.post(new DeferredAction3(editor, 16));
    }
}
