/*
 * Runnable that delivers one progress report, and kind picks where it goes. Kind 0 calls a
 * JavaScript progress hook in the activity's WebView with the quoted media key, total and
 * progress. Kind 1 forwards the values to a SaveResult listener with its ShotRequest. Any other
 * kind fills a dialog's progress bar. All fields are final, so each task carries one fixed report.
 */
package app.media2;

import android.webkit.WebView;

import com.qualaza.app.MainActivity;

import app.camera.AppHelper;
import app.capture.SaveResult;
import app.capture.ShotRequest;
import app.image.BitmapLoader;
import app.ui2.ModalDialog;
import app.ui2.ShimmerView;

public final class ProgressTask implements Runnable {
    public final int kind;
    public final long total;
    public final Object target;
    public final Object payload;
    public final long progress;

    public ProgressTask(long total, MainActivity activity, ModalDialog dialog, long progress) {
        // This constructor always selects the default branch, the only one that reads a
        // MainActivity target and a ModalDialog payload.
        this.kind = 2;
        this.total = total;
        this.target = activity;
        this.payload = dialog;
        this.progress = progress;
    }

    public ProgressTask(Object target, Object payload, long total, long progress, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.total = total;
        this.progress = progress;
    }

    public final void run() {
        int kind = this.kind;
        long progress = this.progress;
        long total = this.total;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                String mediaKey = (String) payload;
                WebView webView = mainActivity.getWebView();
                // The leading window.QualaZaEditor guard short-circuits when the page has no such
                // object, so an unready page drops the update instead of raising a script error.
                StringBuilder sb = new StringBuilder("window.QualaZaEditor && QualaZaEditor.onMoviesProgress(");
                sb.append(BitmapLoader.toQuotedString(mediaKey));
                sb.append(",");
                sb.append(total);
                sb.append(",");
                sb.append(progress);
                sb.append(")");
                webView.evaluateJavascript(sb.toString(), null);
                return;
            case 1:
                ((SaveResult) target).onProgress((ShotRequest) payload, this.total, this.progress);
                return;
            default:
                ModalDialog dialog = (ModalDialog) payload;
                int initToken = MainActivity.classInitTrigger;
                // A zero or negative total, or a finishing activity, drops the report; the total
                // check also keeps the division below from dividing by zero.
                if (total > 0 && !((MainActivity) target).isFinishing()) {
                    // Example: progress 30 of total 120 gives 0.25.
                    float fraction = ((float) progress) / ((float) total);
                    ShimmerView shimmerView = dialog.progressBar;
                    if (shimmerView != null) {
                        // The fraction passes through coerceInFloat with bounds 0 and 1 before it
                        // is stored. Then invalidate asks the bar to redraw with the new value.
                        shimmerView.progress = AppHelper.coerceInFloat(fraction, (float) 0.0d, (float) 1.0d);
                        shimmerView.invalidate();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
