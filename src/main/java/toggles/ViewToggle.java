/*
 * Shows or hides a view, built as new ViewToggle(kind): kind 5 (the only one built, by
 * DragLiftController.lift) turns a quiet view off before the snapshot is drawn and on after.
 */
package toggles;

import android.view.View;

public final class ViewToggle {
    public final int kind;

    public ViewToggle(int kind) {
        this.kind = kind;
    }

    public final void apply(Object view, Boolean on) {
        ((View) view).setVisibility(on.booleanValue() ? View.VISIBLE : View.INVISIBLE);
    }
}
