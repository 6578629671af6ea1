/*
 * Reloads the saved torch setting into the shared BooleanRef and redraws the settings segments
 * from it, using the same kind of options, entries and SettingsView that TorchToggleListener
 * updates after a tap.
 */
package app.ui;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class RestoreTorchTask implements g3.Supplier {
    public final kotlin.jvm.internal.Ref.BooleanRef state;
    public final SharedPreferences prefs;
    public final List options;
    public final ArrayList entries;
    public final SettingsView controller;

    public RestoreTorchTask(kotlin.jvm.internal.Ref.BooleanRef state, SharedPreferences prefs, List options, ArrayList entries, SettingsView controller) {
        this.state = state;
        this.prefs = prefs;
        this.options = options;
        this.entries = entries;
        this.controller = controller;
    }

    @Override
    public final Object invoke() {
        // A missing "torch" key reads as false, so the off segment is shown.
        boolean z = this.prefs.getBoolean("torch", false);
        this.state.element = z;
        SettingsView.updateBoolSegmentsLast(this.options, this.state, this.entries, this.controller);
        return kotlin.Unit.INSTANCE;
    }
}
