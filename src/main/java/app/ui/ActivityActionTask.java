/*
 * Runs one of four actions on a MainActivity, chosen by kind: show message as a long toast, stop
 * the movie named by message, restart a stored movie, or evaluate message as JavaScript in the
 * activity's web view. The same message string serves as toast text, movie key or script,
 * depending on kind.
 */
package app.ui;

import android.net.Uri;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityActionTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String message;

    public ActivityActionTask(int kind, MainActivity activity, String message) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String message = this.message;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = MainActivity.defaultFlag;
                Toast.makeText(activity, message, 1).show();
                return;
            case 1:
                int i2 = MainActivity.defaultFlag;
                MovieClips.stopMovie(activity, message);
                return;
            case 2:
                int i3 = MainActivity.defaultFlag;
                // Looks up the URI saved in the "qualaza" preferences under the key that movieKey
                // builds from message. When nothing is stored, the case returns without starting
                // anything.
                String raw = activity.getSharedPreferences("qualaza", 0).getString(activity.movieKey(message), null);
                if (raw != null) {
                    Uri uri = Uri.parse(raw);
                    Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
                    MovieClips.startMovie(uri, activity, message);
                    return;
                }
                return;
            // Every kind other than 0, 1 or 2 lands here, so message is run as script.
            default:
                activity.getWebView().evaluateJavascript(message, null);
                return;
        }
    }
}
