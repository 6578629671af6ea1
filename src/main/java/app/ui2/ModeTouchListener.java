/*
 * Touch listener whose onTouch returns true for any mode value, so the view it is set on reports
 * every touch as handled.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class ModeTouchListener implements View.OnTouchListener {
    public final int mode;

    public ModeTouchListener(int mode) {
        super();
        this.mode = mode;
    }

    // Consumes the touch in every mode.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
