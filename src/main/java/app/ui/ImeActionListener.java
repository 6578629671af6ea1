/*
 * Runs a stored callback when a text field reports the chosen IME action, or when a hardware Enter
 * key arrives with no action id, and reports both kinds of event as consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class ImeActionListener implements TextView.OnEditorActionListener {

    public final int imeAction;

    public final Function0 action;

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == this.imeAction) {
            this.action.invoke();
            return true;
        }
        // Hardware Enter: consume both key events, run the action on key up
        if (actionId != 0 || event == null || event.getKeyCode() != 66) {
            return false;
        }
        // Only ACTION_UP runs the callback, so one key press fires it once while the matching down
        // event is still consumed.
        if (event.getAction() == 1) {
            this.action.invoke();
        }
        return true;
    }

    public ImeActionListener(int i, Function0 action) {
        this.imeAction = i;
        this.action = action;
    }
}
