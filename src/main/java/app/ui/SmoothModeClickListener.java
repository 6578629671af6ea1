/*
 * Click handler for one option of a smoothing-mode setting. It stores mode in the IntRef, saves it
 * under "smoothMode", pushes it into Vision's static fields and then has SettingsView update the
 * segments. A click on the mode the IntRef already holds returns before any write.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class SmoothModeClickListener implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.IntRef state;
    public final int mode;
    public final SharedPreferences prefs;
    public final List items;
    public final ArrayList entries;
    public final SettingsView refresher;

    public SmoothModeClickListener(kotlin.jvm.internal.Ref.IntRef state, int mode, SharedPreferences prefs, List items, ArrayList entries, SettingsView refresher) {
        super();
        this.state = state;
        this.mode = mode;
        this.prefs = prefs;
        this.items = items;
        this.entries = entries;
        this.refresher = refresher;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.internal.Ref.IntRef state = this.state;
        int mode = this.mode;
        SharedPreferences prefs = this.prefs;
        List items = this.items;
        ArrayList entries = this.entries;
        SettingsView refresher = this.refresher;
        if (state.element == mode) return;

        state.element = mode;
        // apply() saves asynchronously, so the value persists without blocking the click.
        prefs.edit().putInt("smoothMode", mode).apply();
        Vision vision = Vision.INSTANCE;
        // a changed mode bumps the generation counter
        if (Vision.smoothMode != mode) {
            Vision.smoothMode = mode;
            Vision.smoothVersion = Vision.smoothVersion + 1;
        }

        SettingsView.updateIntSegments(items, state, entries, refresher);
    }
}
