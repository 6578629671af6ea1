package editor;

import app.ui.OpenResultCallback;

import com.qualaza.app.MainActivity;

/**
 * Runs the editor script that reads a stored graph, and hands its result to OpenResultCallback
 * with the time of the first attempt, the local id and the title.
 */
public final class LoadGraphRunnable implements Runnable {
    public final MainActivity activity;
    public final String script;
    public final long startTime;
    public final String id;
    public final String name;

    public LoadGraphRunnable(MainActivity activity, String script, long startTime, String id, String name) {
        this.activity = activity;
        this.script = script;
        this.startTime = startTime;
        this.id = id;
        this.name = name;
    }

    @Override
    public final void run() {
        this.activity.getWebView().evaluateJavascript(this.script, new OpenResultCallback(this.startTime, this.activity, this.id, this.name));
    }
}
