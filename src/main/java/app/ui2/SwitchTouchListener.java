/*
 * Touch listener chosen by kind; kind 0 (the only one used) takes every touch on a dialog card, so
 * a tap on the card never reaches the dialog's outside-tap dismissal.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class SwitchTouchListener implements View.OnTouchListener {
    public final int kind;

    public SwitchTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
