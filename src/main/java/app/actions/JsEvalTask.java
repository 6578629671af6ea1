/*
 * Runs a prepared script in the activity's web view only when the page it was built for is still
 * current: the captured generation must equal the activity's pageGeneration and the editor page
 * must be loaded (editorLoaded). The result goes to a JsEvalCallback that carries the same generation,
 * request id, tag, detail and options, so the reply can be matched to its request.
 */
package app.actions;

import com.qualaza.app.MainActivity;

public final class JsEvalTask implements Runnable {
    public final MainActivity activity;
    public final int generation;
    public final String script;
    public final int requestId;
    public final String tag;
    public final String detail;
    public final boolean firstOption;
    public final boolean secondOption;

    public JsEvalTask(MainActivity activity, int generation, String script, int requestId, String tag, String detail, boolean firstOption, boolean secondOption) {
        this.activity = activity;
        this.generation = generation;
        this.script = script;
        this.requestId = requestId;
        this.tag = tag;
        this.detail = detail;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;
        int generation = this.generation;
        String script = this.script;
        int requestId = this.requestId;
        String tag = this.tag;
        String detail = this.detail;
        boolean firstOption = this.firstOption;
        boolean secondOption = this.secondOption;
        // A different generation means the page changed after this task was queued, so the script
        // is dropped; so is it while the editor page is not loaded.
        if (generation == activity.pageGeneration && activity.editorLoaded) {
            activity.getWebView().evaluateJavascript(script, new JsEvalCallback(generation, requestId, activity, tag, detail, firstOption, secondOption));
        }
    }
}
