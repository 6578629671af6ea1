/*
 * Performs one of three follow-up actions chosen by mode, casting owner and data to the types that
 * mode needs, with enabled carrying the requested state or the outcome. Mode 0 sends a pack enable
 * or disable request and hands the result to the view's thread. Mode 1 submits text with a status
 * line appended, and any other mode reports a preset removal and updates the editor when it
 * succeeded.
 */
package app.ui;

import android.view.View;

import app.author.Preset;
import app.handler.PresetRequest;
import app.overlay.EditorTabs;
import app.pack.PackCall;
import app.pack.PackClient;
import app.pack.Services;
import app.tasks.ResultRunnable;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object data;
    public final boolean enabled;

    /**
     * Arguments are mode, owner, data and enabled; owner and data must match that mode's casts, or
     * run throws ClassCastException.
     */
    public ActionRunnable(int i, Object obj, Object obj2, boolean z) {
        this.mode = i;
        this.owner = obj;
        this.enabled = z;
        this.data = obj2;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean enabled = this.enabled;
        Object data = this.data;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                Card pack = (Card) owner;
                View view = (HomeView) data;
                PackClient client = Services.getServices();
                String id = pack.id;
                boolean packEnabled = this.enabled;
                // setPackEnabled is called on whichever thread runs this; View.post then queues a
                // ResultRunnable holding the call, the view, the pack and the requested state onto
                // the UI thread.
                PackCall call = client.setPackEnabled(id, packEnabled);
                view.post(new ResultRunnable(1, call, view, pack, packEnabled));
                return;
            }
            // Appends a newline and one of two localized lines, chosen by enabled, to data before
            // submitting.
            case 1: {
                ((PresetRequest) owner)
                        .submit((String) data + "\n" + (enabled
                        ? Strings.localize("\u041e\u0442\u0447\u0451\u0442 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d")
                        : Strings.localize("\u041e\u0442\u0447\u0451\u0442 \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c")));
                return;
            }
            // Every mode other than 0 and 1 lands here; enabled picks both the localized toast
            // text and the delete or cross icon.
            default: {
                MainActivity activity = (MainActivity) owner;
                Preset preset = (Preset) data;
                ViewHelper.showToast(activity,
                        Strings.localize(enabled ? "\u042d\u0444\u0444\u0435\u043a\u0442 \u0443\u0434\u0430\u043b\u0451\u043d"
                        : "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0434\u0430\u043b\u0438\u0442\u044c"),
                        null, enabled ? R.drawable.ds_ic_delete : R.drawable.ds_ic_cross, null, null, false, null, 122);
                // Only a successful removal updates the UI: the preset's entry is removed by id
                // and name, then the home panel reloads with false.
                if (enabled) {
                    EditorTabs.removeItemById(activity, preset.presetId, preset.name);
                    HomeView home = activity.getHome();
                    home.reloadPanel(false);
                }
                return;
            }
        }
    }

    /**
     * Shortcut for mode 1, with a PresetRequest owner and a String payload.
     */
    public ActionRunnable(PresetRequest presetRequest, String str, boolean z) {
        this.mode = 1;
        this.owner = presetRequest;
        this.data = str;
        this.enabled = z;
    }
}
