/*
 * Focus listener of an input field's edit box, chosen by kind; kind 0 (the only one used) redraws
 * the field's frame for the new focus and hands the focus flag on to the field's onFocus callback.
 */
package app.ui2;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final InputField field;
    public final int kind;

    public FocusChangeHandler(InputField field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The stroke depends on focus, so the background is rebuilt before the callback runs.
        field.updateBackground();
        Function1 onFocus = field.getOnFocus();
        if (onFocus != null) {
            onFocus.invoke(Boolean.valueOf(hasFocus));
        }
    }
}
