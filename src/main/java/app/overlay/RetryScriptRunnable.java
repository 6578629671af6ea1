/*
 * Runs a node parameter's write into the editor page again after an empty answer, as the next
 * attempt: the value, the draft id, the node id and the parameter key are those of the first one.
 */
package app.overlay;

import com.qualaza.app.MainActivity;

public final class RetryScriptRunnable implements Runnable {
    public final float value;
    public final int attempt;
    public final MainActivity activity;
    public final String draftId;
    public final String nodeId;
    public final String paramKey;

    public RetryScriptRunnable(float value, int attempt, MainActivity activity, String draftId, String nodeId,
            String paramKey) {
        this.value = value;
        this.attempt = attempt;
        this.activity = activity;
        this.draftId = draftId;
        this.nodeId = nodeId;
        this.paramKey = paramKey;
    }

    @Override
    public final void run() {
        EditorTabs.setNodeParam(this.value, this.attempt + 1, this.activity, this.draftId, this.nodeId, this.paramKey);
    }
}
