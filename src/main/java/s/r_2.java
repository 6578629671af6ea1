/*
 * Runs on the UI thread once a shared video's duration is known (ShareUriTask kind 4): a video
 * longer than the 30-second share limit is refused as a prepared one would be (ShotUiTask kind 1),
 * with the "reading" hint taken down; any other is queued like every shared file.
 */
package s;

import android.net.Uri;

import app.media3.AppUtilsKt;
import app.media4.ShotUiTask;

import com.qualaza.app.MainActivity;

public final class r_2 implements Runnable {
    private final long durationMs;
    private final MainActivity activity;
    private final Uri uri;
    private final String type;

    public r_2(long durationMs, MainActivity activity, Uri uri, String type) {
        this.durationMs = durationMs;
        this.activity = activity;
        this.uri = uri;
        this.type = type;
    }

    @Override
    public final void run() {
        if (durationMs > 30000L) {
            activity.getHome().setSharedFileHint(null);
            new ShotUiTask(1, activity).run();
            return;
        }
        AppUtilsKt.queueSharedFile(uri, activity, type);
    }
}
