/*
 * Submits the text of an input field to a callback when the keyboard's editor action fires.
 */
package app.pack;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.text.StringUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextSubmitListener implements TextView.OnEditorActionListener {
	public final Function1 callback;
    public final EditText input;

    public TextSubmitListener(EditText input, Function1 callback) {
        this.input = input;
        this.callback = callback;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        String raw = input.getText().toString();
        Intrinsics.checkNotNullParameter(raw, "raw");
        // Trimmed input, cut to 24 characters; nothing is submitted when it is empty.
        String text = StringUtils.take(24, StringUtils.trim(raw).toString());
        if (!(text.length() > 0)) {
            text = null;
        }
        if (text != null) {
            this.callback.invoke(text);
        }
        // Returning true marks every editor action as consumed, whether or not the callback ran.
        return true;
    }
}
