package app.ui;

import com.qualaza.app.MainActivity;

/** Asks the editor page again to store a node's parameter, as the next attempt. */
public final class ScriptRetryTask implements Runnable {
    public final float value;
    public final int attempt;
    public final MainActivity mainActivity;
    public final String localId;
    public final String nodeId;
    public final String paramKey;

    public ScriptRetryTask(float value, int attempt, MainActivity mainActivity, String localId, String nodeId, String paramKey) {
        this.value = value;
        this.attempt = attempt;
        this.mainActivity = mainActivity;
        this.localId = localId;
        this.nodeId = nodeId;
        this.paramKey = paramKey;
    }

    @Override
    public final void run() {
        OpenedTabs.setNodeParam(value, attempt + 1, mainActivity, localId, nodeId, paramKey);
    }
}
