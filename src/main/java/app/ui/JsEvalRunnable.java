/*
 * Evaluates a JavaScript string in the activity's WebView and hands the result to a RetryCallback2
 * that carries callbackId and resultKey. It must run on the WebView's thread, as WebView calls
 * require.
 */
package app.ui;

import android.webkit.WebView;

import com.qualaza.app.MainActivity;

public final class JsEvalRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String script;
    /**
     * Passed through unchanged to RetryCallback2 so the result can be matched to its request.
     */
    public final int callbackId;
    public final String resultKey;

    public JsEvalRunnable(int callbackId, int mode, MainActivity activity, String script, String resultKey) {
        this.mode = mode;
        this.activity = activity;
        this.script = script;
        this.callbackId = callbackId;
        this.resultKey = resultKey;
    }

    @Override
    public final void run() {
        // Only the callback's mode differs between branches: 0 for mode 0, and 1 for every other
        // value.
        switch (this.mode) {
            case 0: {
                MainActivity activity = this.activity;
                WebView view = activity.getWebView();
                RetryCallback2 callback = new RetryCallback2(this.callbackId, 0, activity, this.resultKey);
                view.evaluateJavascript(this.script, callback);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                WebView view = activity.getWebView();
                RetryCallback2 callback = new RetryCallback2(this.callbackId, 1, activity, this.resultKey);
                view.evaluateJavascript(this.script, callback);
                return;
            }
        }
    }
}
