/*
 * A zero-argument action that empties an EditText and returns Unit. Whatever kind it is built
 * with, invoke sets the field's text to the empty string.
 */
package app.pack;

import android.widget.EditText;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Clears a text field. */
public final class ClearTextAction implements Function0 {

    /** Selects which of the two actions runs. */
    public final int kind;

    /** The field to clear. */
    public final EditText input;

    public ClearTextAction(EditText input, int kind) {
        this.kind = kind;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                input.setText("");
                break;
            }
            default: {
                input.setText("");
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
