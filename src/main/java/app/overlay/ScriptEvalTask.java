/*
 * Runs a stored script in the activity's WebView and routes its result to a ScriptResultCallback
 * that carries the centre point, time stamp, tag, label and animation flag.
 */
package app.overlay;

import android.webkit.WebView;

import com.qualaza.app.MainActivity;

public final class ScriptEvalTask implements Runnable {
   
    public final MainActivity activity;
   
    public final String script;
   
    public final int centerX;
   
    public final int centerY;
   
    public final long timeStamp;
   
    public final String tag;
   
    public final String label;
   
    public final boolean animated;

    public ScriptEvalTask(MainActivity activity, String script, int centerX, int centerY, long timeStamp, String tag, String label, boolean animated) {
        this.activity = activity;
        this.script = script;
        this.centerX = centerX;
        this.centerY = centerY;
        this.timeStamp = timeStamp;
        this.tag = tag;
        this.label = label;
        this.animated = animated;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        WebView webView = activity.getWebView();
        ScriptResultCallback callback = new ScriptResultCallback(this.centerX, this.centerY, this.timeStamp, activity, this.tag, this.label, this.animated);
        webView.evaluateJavascript(this.script, callback);
    }
}
