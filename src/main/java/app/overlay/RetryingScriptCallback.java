/*
 * Handles the result of a WebView script evaluation and, when that result comes back empty,
 * schedules another run of the same script on the WebView.
 */
package app.overlay;

import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

public final class RetryingScriptCallback implements ValueCallback {
   
    public final float density;
   
    public final int attempt;
   
    public final MainActivity activity;
   
    public final String script;
   
    public final String tag;
   
    public final String label;

    public RetryingScriptCallback(float density, int attempt, MainActivity activity, String script, String tag, String label) {
        this.density = density;
        this.attempt = attempt;
        this.activity = activity;
        this.script = script;
        this.tag = tag;
        this.label = label;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The WebView hands back the script's result as a JSON-encoded string, which is passed
        // with the quote character to x6.h_2.O0 before the emptiness check; a null result stays
        // null.
        String result = (String) value;
        String unquoted;
        if (result != null) {
            unquoted = x6.h_2.O0(result, '"');
        } else {
            unquoted = null;
        }

        // An empty script result is retried after a short delay, at most while the attempt count is below five
        if (unquoted == null || unquoted.length() == 0) {
            int attempt = this.attempt;
            if (attempt < 5) {
                MainActivity activity = this.activity;
                android.webkit.WebView webView = activity.getWebView();
                // Density, script, tag and label are forwarded unchanged along with the current
                // attempt count, and the 300 ms delay runs on the WebView's UI thread.
                webView.postDelayed(new RetryScriptRunnable(this.density, attempt, activity, this.script, this.tag, this.label), 300L);
                return;
            }
        }

    }
}
