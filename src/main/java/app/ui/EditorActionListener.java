/*
 * Handles an editor action by kind: 0 and 1 hide the keyboard for the target EditText, any other
 * kind invokes the target as a TaskRunner2, so the target must match its kind or the cast throws.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.gallery.TaskRunner2;
import app.util.AppUtils;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
            case 0:
                AppUtils.hideKeyboard((EditText) target);
                // Returning true marks the action as consumed, so the TextView skips its own
                // default handling.
                return true;
            case 1:
                AppUtils.hideKeyboard((EditText) target);
                return true;
            default:
                ((TaskRunner2) target).invoke();
                return true;
        }
    }
}
