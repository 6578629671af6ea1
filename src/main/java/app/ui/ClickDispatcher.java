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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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
     * The form that the views of app.ui build, (kind, target): kind 7 ticks a CheckBoxView, 1 shows
     * or hides a PasswordField's text, 4 is EffectSelector's create tab, 5 LicensesScreen's back
     * button and 6 PatchNotesView's, 8 flips a ToggleSwitchView; the change goes to the view's
     * callback.
     */
    public ClickDispatcher(int kind, Object target) {
        this(null, target, null, kind);
    }

    @Override
    public final void onClick(View view) {
        if (this.view == null) {
            switch (this.kind) {
                case 7: {
                    CheckBoxView box = (CheckBoxView) this.first;
                    box.setChecked(!box.checked);
                    if (box.onChange != null) {
                        box.onChange.invoke(Boolean.valueOf(box.checked));
                    }
                    return;
                }
                case 1: {
                    PasswordField field = (PasswordField) this.first;
                    // The cursor stays where it was when the input type changes.
                    int cursor = field.getEdit().getSelectionEnd();
                    field.passwordVisible = !field.passwordVisible;
                    field.updateInputType();
                    field.updateVisibilityIcon();
                    if (cursor >= 0) {
                        field.getEdit().setSelection(Math.min(cursor, field.getEdit().length()));
                    }
                    return;
                }
                case 4: {
                    EffectSelector selector = (EffectSelector) this.first;
                    if (selector.onCreate != null) {
                        selector.onCreate.invoke();
                    }
                    return;
                }
                case 8: {
                    ToggleSwitchView toggle = (ToggleSwitchView) this.first;
                    toggle.setChecked(!toggle.checked, true);
                    if (toggle.onToggle != null) {
                        toggle.onToggle.invoke(Boolean.valueOf(toggle.checked));
                    }
                    return;
                }
                case 5:
                    ((LicensesScreen) this.first).onClose.invoke();
                    return;
                case 6:
                    ((PatchNotesView) this.first).onCloseListener.invoke();
                    return;
            }
        }
        switch (this.kind) {
            case 0:
                HomeView.selectTabIfVisible((HomeView) this.view, (LeadingTextView) this.first, (FavoriteTab) this.second);
                return;
            default:
                ToggleSwitch toggle = (ToggleSwitch) this.view;
                Function0 onDisabled = (Function0) this.first;
                Function1 onChange = (Function1) this.second;

                if (!toggle.isEnabled()) {
                    onDisabled.invoke();
                } else {
                    // A disabled toggle never flips. Otherwise the new state is read back from the
                    // toggle after flipping, so the callback always sees the post-flip value.
                    toggle.setChecked(!toggle.getChecked(), true);
                    onChange.invoke(toggle.getChecked());
                }
        }
    }
}
