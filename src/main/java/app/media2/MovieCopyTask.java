/*
 * Handles clip caching in one of two modes picked by the constructor. Mode 0 checks a clip's size,
 * copies it into the cache and hands the result to MultiTaskRunnable on the UI thread. Mode 1
 * announces a cached copy through MovieCache.postMovieReady only if preferences still name that
 * copy for the node.
 */
package app.media2;

import android.net.Uri;
import android.util.Log;

import com.qualaza.app.MainActivity;

import app.gallery.CaptureResult2;

import app.ui.MultiTaskRunnable;

import app.actions.ActionTask;

public final class MovieCopyTask implements Runnable {
    // mode 0 copies the clip into the cache, mode 1 posts the cached copy if it is still the stored one
    public final int mode;
    public final MainActivity activity;
    public final Uri uri;
    public final String nodeId;
    public final String destName;

    /**
     * The two constructors differ only in argument order: Uri before node id selects mode 0, and
     * node id before Uri selects mode 1.
     */
    public MovieCopyTask(MainActivity act, Uri movieUri, String nodeId, String destName) {
        this.mode = 0;
        this.activity = act;
        this.uri = movieUri;
        this.nodeId = nodeId;
        this.destName = destName;
    }

    public MovieCopyTask(MainActivity act, String nodeId, Uri cached, String name) {
        this.mode = 1;
        this.activity = act;
        this.nodeId = nodeId;
        this.uri = cached;
        this.destName = name;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Uri movieUri = this.uri;
                MainActivity act = this.activity;
                long size = MovieCache.querySize(movieUri, act);
                final String str = this.nodeId;
                // 536870912 bytes is 512 MiB. A larger clip is not copied, and ActionTask with
                // code 4 is posted for the node instead.
                if (size > 536870912L) {
                    Log.w("QualaZaMovie", "not copying " + movieUri + ": " + size + " bytes");
                    act.runOnUiThread(new ActionTask(str, act, 4));
                    return;
                }
                String name = MovieCache.resolveFileName(movieUri, act);
                CaptureResult2 result;
                try {
                    result = MovieCache.copyToCache(act, movieUri, name, str);
                } catch (Exception e) {
                    // Any copy exception becomes a CaptureResult2 built from null and false, so
                    // MultiTaskRunnable still runs for the node.
                    result = new CaptureResult2(null, false);
                }
                final CaptureResult2 result2 = result;
                final String str2 = this.destName;
                final MainActivity mainActivity = this.activity;
                mainActivity.runOnUiThread(new MultiTaskRunnable(str, result2, str2, mainActivity));
                return;
            }
            default: {
                MainActivity act2 = this.activity;
                String str3 = this.nodeId;
                // The entry under movieKey(nodeId) is checked against this Uri's string with
                // kotlin.jvm.internal.Intrinsics.areEqual. When the check fails, nothing is posted.
                if (kotlin.jvm.internal.Intrinsics.areEqual(MovieCache.prefs(act2).getString(act2.movieKey(str3), null), this.uri.toString())) {
                    MovieCache.postMovieReady(act2, str3, this.destName, null);
                    return;
                }
                return;
            }
        }
    }
}
