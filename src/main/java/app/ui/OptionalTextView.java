/*
 * A TextView that hides itself with GONE for null or empty text and shows itself otherwise.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

public final class OptionalTextView extends TextView {
    public final void setTextOrHide(String text) {
        setText(text == null ? "" : text);
        setVisibility((text == null || text.length() == 0) ? 8 : 0);
    }

    public OptionalTextView(Context context) {
        super(context);
    }
}
