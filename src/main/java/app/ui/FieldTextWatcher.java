/*
 * Watches a text field inside either a PasswordField (kind 0) or a VerificationCodeView (any other
 * kind), acting only after each change. For a password field, the first edit after it is marked
 * invalid clears the flag, redraws the border and fires onFixed. For a code view, non-empty text
 * clears the error flag, the cells are redrawn and the cursor is kept at the end. onComplete fires
 * when the code reaches six characters.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

/** Reacts to text changes in a password field or a verification code view. */
public final class FieldTextWatcher implements TextWatcher {
    public final int kind;
    public final ViewGroup group;

    public FieldTextWatcher(ViewGroup group, int kind) { this.kind = kind; this.group = group; }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: {
                // group must match kind, or this cast throws ClassCastException.
                PasswordField field = (PasswordField) group;
                if (field.invalid) {
                    field.invalid = false;
                    field.updateBorder();
                    if (field.getOnFixed() != null) field.getOnFixed().invoke();
                }
                break;
            }
            default: {
                VerificationCodeView view = (VerificationCodeView) group;
                String value = view.getCode();
                if (view.error && value.length() > 0) view.error = false;
                view.updateCells();
                if (view.getEdit().getSelectionStart() != value.length())
                    view.getEdit().setSelection(value.length());
                // maxLength holds the previous length, so completion fires only on the edit that
                // goes from under 6 to exactly 6; e.g. 5 to 6 fires, and a later edit that stays
                // at 6 does not.
                boolean completed = value.length() == 6 && view.maxLength < 6;
                view.maxLength = value.length();
                if (completed && view.getOnComplete() != null) view.getOnComplete().invoke(value);
                break;
            }
        }
    }
}
