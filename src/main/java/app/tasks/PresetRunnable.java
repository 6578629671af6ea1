/*
 * A posted step on a preset, chosen by kind. Kind 2 runs on the UI thread once PresetRepository
 * answered for the preset (ReplyHandler2 kind 13): when the answer is true the preset opens in the
 * editor, as the item menu's open action does.
 */
package app.tasks;

import android.app.Activity;

import com.qualaza.app.MainActivity;

import app.author.Preset;
import app.ui.AuthService;

public final class PresetRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Preset preset;
    public final boolean flag;

    public PresetRunnable(int kind, Activity activity, Preset preset, boolean flag) {
        this.kind = kind;
        this.activity = activity;
        this.preset = preset;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
            default:
                if (flag) {
                    AuthService.openEffect((MainActivity) activity, preset.presetId, preset.name, false);
                }
        }
    }
}
