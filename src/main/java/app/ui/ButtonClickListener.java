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
        // Kind 0 opens the profile and any other kind closes. An unset callback makes the click a
        // no-op.
        switch (kind) {
            case 0: {
                g3.a_2 profile = this.owner.onProfile;
                if (profile != null) {
                    profile.a();
                    return;
                }
                return;
            }
            default: {
                g3.a_2 close = this.owner.onClose;
                if (close != null) {
                    close.a();
                    return;
                }
                return;
            }
        }
    }
}
