// Stand-in for appcompat's SearchView under the short member names that app.ui.TextChangeWatcher's mode 2 uses (appcompat's internals; this app builds no such watcher): the query field g0, its last text M0, and the buttons that follow it.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    public final EditText g0;
    public final View l0;
    public final View n0;
    public CharSequence M0;
    public boolean L0;
    public boolean E0;

    public SearchView(Context context) {
        super(context);
        g0 = new EditText(context);
        l0 = new View(context);
        n0 = new View(context);
        addView(g0);
        addView(l0);
        addView(n0);
    }

    /** Shows the submit button while there is text to submit. */
    public void t(boolean hasText) {
        l0.setVisibility(hasText && L0 ? View.VISIBLE : View.GONE);
    }

    /** Shows the close button unless the field is empty. */
    public void p() {
        n0.setEnabled(g0.length() > 0);
    }

    /** Redraws the field's state. */
    public void s() {
        g0.refreshDrawableState();
    }
}
