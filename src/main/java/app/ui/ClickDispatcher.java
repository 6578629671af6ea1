/*
 * Click listener in which kind decides how the stored objects are read. Kind 0 passes the
 * HomeView, title view and tab to HomeView.selectTabIfVisible. Any other kind treats view as a
 * ToggleSwitch, first as the action for taps while disabled, and second as the change callback.
 * Because the casts happen at click time, a mismatched pairing fails only when clicked.
 */
package app.ui;

import android.view.View;

import app.ui2.LeadingTextView;
import app.ui2.ToggleSwitch;
import o6.a_2;
import o6.l_2;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final View view;
    public final Object first;
    public final Object second;

    public ClickDispatcher(View view, Object first, Object second, int kind) {
        this.kind = kind;
        this.view = view;
        this.first = first;
        this.second = second;
    }

    /**
     * The form that the screens of app.ui build, (kind, target): kind 5 is LicensesScreen's back
     * button and kind 6 PatchNotesView's; each calls its screen's close callback.
     */
    public ClickDispatcher(int kind, Object target) {
        this(null, target, null, kind);
    }

    @Override
    public final void onClick(View view) {
        if (this.view == null) {
            switch (this.kind) {
                case 5:
                    ((LicensesScreen) this.first).onClose.a();
                    return;
                case 6:
                    ((PatchNotesView) this.first).onCloseListener.a();
                    return;
            }
        }
        switch (this.kind) {
            case 0:
                HomeView.selectTabIfVisible((HomeView) this.view, (LeadingTextView) this.first, (FavoriteTab) this.second);
                return;
            default:
                ToggleSwitch toggle = (ToggleSwitch) this.view;
                a_2 onDisabled = (a_2) this.first;
                l_2 onChange = (l_2) this.second;

                if (!toggle.isEnabled()) {
                    onDisabled.a();
                } else {
                    // A disabled toggle never flips. Otherwise the new state is read back from the
                    // toggle after flipping, so the callback always sees the post-flip value.
                    toggle.setChecked(!toggle.getChecked(), true);
                    onChange.d(toggle.getChecked());
                }
        }
    }
}
