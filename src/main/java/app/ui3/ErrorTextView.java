/*
 * Error label for forms, styled at 14sp and hidden (GONE) until a message arrives. The polite live
 * region makes accessibility services read out changes. showError treats null like an empty
 * string: the text is cleared and the view is hidden.
 */
package app.ui3;

import android.content.Context;
import android.widget.TextView;

import app.ui2.TypefaceCache;
import app.common.AppSettings;

public final class ErrorTextView extends TextView {
    public ErrorTextView(Context context) {
        super(context);
        this.setTextColor(UiConstants.backgroundColor);
        this.setTextSize(14.0f);
        this.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 400));
        this.setLineSpacing(0.0f, 1.15f);
        this.setVisibility(8);
        this.setAccessibilityLiveRegion(1);
    }

    public final void showError(String string) {
        this.setText(string != null ? string : "");
        AppSettings.setVisible(this, !(string == null || string.length() == 0));
    }
}
