/*
 * Handles a WebView script result for a parameter update. The result is passed through p3.c_2.m0
 * with the quote character. A null or empty result schedules a ScriptRetryTask on the WebView 300
 * ms later while attempt is below 5; a non-empty result ends the sequence.
 */
package app.ui;

import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

public final class ScriptResultCallback2 implements ValueCallback {
    public final float value;

    public final int attempt;

    public final String localId;

    public final String nodeId;

    public final String paramKey;

    public final MainActivity activity;

    public ScriptResultCallback2(float value, int attempt, MainActivity activity, String localId, String nodeId, String paramKey) {
        this.attempt = attempt;
        this.activity = activity;
        this.localId = localId;
        this.nodeId = nodeId;
        this.paramKey = paramKey;
        this.value = value;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        String trim = str != null ? p3.c_2.m0(str, '\"') : null;
        // Retry a few times while the script still returns an empty result
        if (trim == null || trim.length() == 0) {
            int attempt = this.attempt;
            // The task receives the same attempt value stored here. At 5 or more, no retry is
            // scheduled and nothing further happens.
            if (attempt < 5) {
                MainActivity mainActivity = this.activity;
                mainActivity.getWebView().postDelayed(new ScriptRetryTask(this.value, attempt, mainActivity, this.localId, this.nodeId, this.paramKey), 300L);
            }
        }
    }
}
