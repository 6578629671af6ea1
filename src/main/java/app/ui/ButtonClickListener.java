/*
 * Sends a click on one of a SettingsView's buttons to one of its two callbacks, chosen by the kind
 * given at construction.
 */
package app.ui;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsView owner;

    public ButtonClickListener(SettingsView settingsView, int kind) {
        this.kind = kind;
        this.owner = settingsView;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 runs the owner's onProfile and every other kind runs onClose. Both are read at
        // click time, so callbacks set after construction still apply, and a null one makes the
        // click do nothing.
        switch (kind) {
            case 0: {
                g3.Supplier profile = this.owner.onProfile;
                if (profile != null) {
                    profile.invoke();
                    return;
                }
                return;
            }
            default: {
                g3.Supplier close = this.owner.onClose;
                if (close != null) {
                    close.invoke();
                    return;
                }
                return;
            }
        }
    }
}
