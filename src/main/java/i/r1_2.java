// androidx.appcompat's TooltipCompatHandler under its short name (tooltips before API 26): X is the pending handler, Y the shown one, O the anchor view.
package i;

import android.view.View;
import android.widget.Toast;

public final class r1_2 implements View.OnLongClickListener {
    public static r1_2 X;
    public static r1_2 Y;
    public final View O;
    public final CharSequence text;
    public Toast shown;

    public r1_2(View anchor, CharSequence text) {
        this.O = anchor;
        this.text = text;
        anchor.setOnLongClickListener(this);
    }

    /** setPendingHandler */
    public static void b(r1_2 handler) {
        X = handler;
    }

    @Override
    public boolean onLongClick(View v) {
        if (Y != null) {
            Y.a();
        }
        shown = Toast.makeText(O.getContext(), text, Toast.LENGTH_SHORT);
        shown.show();
        Y = this;
        return true;
    }

    /** hide */
    public void a() {
        if (Y == this) {
            Y = null;
        }
        if (shown != null) {
            shown.cancel();
            shown = null;
        }
    }
}
