/*
 * Acts only on the first finger-up while the shared gate is false: it sets the gate and posts a
 * SwitchRunnable for the edit text to the view's queue.
 */
package app.pack;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.dispatch.SwitchRunnable;
import kotlin.jvm.internal.Ref;

public final class DebouncedTouchListener implements View.OnTouchListener {
    public final Ref.BooleanRef gate;
    public final EditText editText;

    public DebouncedTouchListener(Ref.BooleanRef gate, EditText editText) {
        this.gate = gate;
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Once the gate is true, later taps post nothing; returning false lets the view go on
        // handling the touch as usual.
        if (!gate.element && event.getActionMasked() == 1) {
        	gate.element = true;
            view.post(new SwitchRunnable(18, editText));
        }
        return false;
    }
}
