/*
 * Handles a tap on one torch on/off segment: each instance is bound to one value, and a tap that
 * changes the setting updates the shared BooleanRef, saves it under "torch", refreshes the torch
 * through AuthService and redraws the segments.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class TorchToggleListener implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.BooleanRef state;
    public final boolean torchOn;
    public final SharedPreferences prefs;
    public final TextView label;
    public final List options;
    public final ArrayList entries;
    public final SettingsView controller;

    public TorchToggleListener(kotlin.jvm.internal.Ref.BooleanRef state, boolean torchOn, SharedPreferences prefs, TextView label, List options,
            ArrayList entries, SettingsView controller) {
        this.state = state;
        this.torchOn = torchOn;
        this.prefs = prefs;
        this.label = label;
        this.options = options;
        this.entries = entries;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the segment that is already active does nothing, so no write or refresh happens.
        if (this.state.element == this.torchOn) {
            return;
        }
        this.state.element = this.torchOn;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read of "torch" sees the new value.
        this.prefs.edit().putBoolean("torch", this.torchOn).apply();
        Context context = this.label.getContext();
        // The torch refresh is skipped when the label's context is not a MainActivity itself, for
        // example a wrapping context; the segments still redraw.
        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
        if (mainActivity != null) {
            AuthService.refreshTorch(mainActivity);
        }
        SettingsView.updateBoolSegmentsLast(this.options, this.state, this.entries, this.controller);
    }
}
