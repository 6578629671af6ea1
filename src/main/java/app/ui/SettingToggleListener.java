/*
 * Handles a tap on one segment of a two-choice boolean setting in SettingsView. Each instance
 * carries the value its segment stands for (enabled), a BooleanRef holding the setting's current
 * value, and the view lists needed to repaint. Action 0 saves the "crashReporting" preference. Any
 * other action saves "visionFastCores" and also sets Vision.lowPriority. A tap on the segment that
 * already matches the current value changes nothing.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class SettingToggleListener implements View.OnClickListener {
    public final int action;
    /**
     * A mutable box, so the new value is visible to every holder of the same reference.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef state;
    /**
     * The value this segment selects, not the current setting.
     */
    public final boolean enabled;
    public final SharedPreferences preferences;
    public final List boolViews;
    public final ArrayList boolValues;
    public final SettingsView settingsView;

    public SettingToggleListener(kotlin.jvm.internal.Ref.BooleanRef state, boolean enabled, SharedPreferences preferences, List boolViews, ArrayList boolValues, SettingsView settingsView, int action) {
        this.action = action;
        this.state = state;
        this.enabled = enabled;
        this.preferences = preferences;
        this.boolViews = boolViews;
        this.boolValues = boolValues;
        this.settingsView = settingsView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                kotlin.jvm.internal.Ref.BooleanRef crashEnabled = this.state;
                boolean enabled = this.enabled;
                SharedPreferences sharedPreferences = this.preferences;
                List boolViews = this.boolViews;
                ArrayList boolValues = this.boolValues;
                SettingsView owner = this.settingsView;
                // Acts only on a real change, which avoids a redundant preference write and
                // repaint. apply() stores the value asynchronously.
                if (crashEnabled.element != enabled) {
                    // The state is set before the repaint call, which reads it through the same
                    // reference.
                    crashEnabled.element = enabled;
                    sharedPreferences.edit().putBoolean("crashReporting", enabled).apply();
                    SettingsView.updateBoolSegments(boolViews, crashEnabled, boolValues, owner);
                }
                return;
            }
            default: {
                kotlin.jvm.internal.Ref.BooleanRef fastCoresEnabled = this.state;
                boolean enabled = this.enabled;
                SharedPreferences sharedPreferences = this.preferences;
                List boolViews = this.boolViews;
                ArrayList boolValues = this.boolValues;
                SettingsView owner = this.settingsView;
                if (fastCoresEnabled.element != enabled) {
                    fastCoresEnabled.element = enabled;
                    sharedPreferences.edit().putBoolean("visionFastCores", enabled).apply();
                    // Vision.lowPriority receives the same value that is saved under
                    // visionFastCores.
                    Vision.lowPriority = enabled;
                    SettingsView.updateBoolSegmentsAlt(boolViews, fastCoresEnabled, boolValues, owner);
                }
                return;
            }
        }
    }
}
