/*
 * Updates a character counter and dims or brightens a button as text is edited. Only
 * afterTextChanged does work. Both modes show the raw length out of 24, trim the text, and set the
 * button alpha to 1.0 when the text is acceptable or 0.4 otherwise.
 */
package app.pack;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import app.text.StringUtils;
import app.ui2.LeadingTextView;

public final class CounterTextWatcher implements TextWatcher {

    public final LeadingTextView counter;
    public final LinearLayout button;
    public final int mode;

    public CounterTextWatcher(LeadingTextView leadingTextView, LinearLayout linearLayout, int mode) {
        this.mode = mode;
        this.counter = leadingTextView;
        this.button = linearLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0:
            {
                counter.setText(
                        ((editable != null ? editable.length() : 0) + "/24")
                );
                String obj = StringUtils.trim(
                        editable != null ? editable.toString() : ""
                ).toString();

                // Mode 0 accepts text that is non-empty after trimming, at most 24 code points
                // long and free of newlines; anything else leaves valid null.
                String valid = obj.length() > 0
                        && obj.codePointCount(
                                0, obj.length()
                        ) <= 24
                        && !StringUtils.containsChar(obj, '\n')
                        ? obj : null;
                float f = valid != null ? 1.0f : 0.4f;
                button.setAlpha(f);
            }
            break;
            default:
            {
                counter.setText(
                        ((editable != null ? editable.length() : 0) + "/24")
                );
                String s = StringUtils.trim(
                        editable != null ? editable.toString() : ""
                ).toString();

                // This mode checks no newlines or code points; the button is bright whenever
                // takeFirst(24) of the trimmed text is non-empty.
                CharSequence taken = StringUtils.takeFirst(24, s);

                float f = taken.length() > 0 ?
                        1.0f : 0.4f;
                button.setAlpha(f);
            }
            break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        int i1 = mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int i1 = mode;
    }
}
