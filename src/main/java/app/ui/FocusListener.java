/*
 * Relays a focus change from a custom input view to that view: kind 0 serves a PasswordField, any
 * other kind a VerificationCodeView, and owner must be that type or the cast throws.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import kotlin.jvm.functions.Function1;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final ViewGroup owner;

    public FocusListener(ViewGroup owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                // The view restyles itself before its optional focusListener hears the new focus
                // state, so the listener runs after the border or cells already reflect the
                // change; a null listener is skipped.
                PasswordField passwordField = (PasswordField) this.owner;
                passwordField.updateBorder();
                Function1 consumer = passwordField.focusListener;
                if (consumer != null) {
                    consumer.invoke(z);
                    return;
                }
                return;
            default:
                VerificationCodeView codeView = (VerificationCodeView) this.owner;
                codeView.updateCells();
                Function1 consumer2 = codeView.focusListener;
                if (consumer2 != null) {
                    consumer2.invoke(z);
                    return;
                }
                return;
        }
    }
}
