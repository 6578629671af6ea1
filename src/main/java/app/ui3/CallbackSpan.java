/*
 * Clickable text span that invokes its stored Action on click and draws the link underlined in
 * colour -1, which as an ARGB int is opaque white.
 */
package app.ui3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CallbackSpan extends ClickableSpan {
    public final Function0 callback;

    public CallbackSpan(Function0 callback) {
        this.callback = callback;
    }

    public void onClick(View widget) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");
        this.callback.invoke();
    }

    public void updateDrawState(TextPaint ds) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ds, "ds");
        ds.setColor(-1);
        ds.setUnderlineText(true);
    }
}
