/*
 * Adapter that turns a two-argument callback into a UI-thread panel update. apply casts its first
 * argument to EffectGraph and posts a PanelUpdateTask built from it together with the width, height,
 * state and key fixed at construction.
 */
package app.main;

import com.qualaza.app.MainActivity;

import app.actions.PanelUpdateTask;
import app.func.BinaryCallback;
import app.lang.UnitValue;
import app.ui.EffectGraph;

public final class UiCallback implements BinaryCallback {
    public final MainActivity activity;
    public final int width;
    public final int height;
    public final Color2 state;
    public final String key;

    public UiCallback(MainActivity activity, int width, int height, Color2 state, String key) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.state = state;
        this.key = key;
    }

    @Override
    public final Object apply(Object first, Object second) {
        EffectGraph effect = (EffectGraph) first;
        String label = (String) second;
        int width = this.width;
        MainActivity activity = this.activity;
        int height = this.height;
        Color2 state = this.state;
        String key = this.key;
        // apply returns UnitValue.INSTANCE right after posting, without waiting for the task to
        // run.
        activity.runOnUiThread(new PanelUpdateTask(effect, width, activity, height, state, key));
        return UnitValue.INSTANCE;
    }
}
