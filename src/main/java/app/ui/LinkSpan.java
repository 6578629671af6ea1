/*
 * A clickable text span that draws its text white and underlined and, when tapped, calls the
 * stored supplier.
 */
package app.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import g3.Supplier;

/** Подчёркнутая ссылка, по нажатию вызывающая действие. */
public final class LinkSpan extends ClickableSpan {
    public final Supplier action;

    public LinkSpan(Supplier action) {
        super();
        this.action = action;
    }

    @Override
    public final void onClick(View widget) {
        // Only the side effect of the call matters; the returned value is discarded.
        action.get();
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(AppColors.white);

        ds.setUnderlineText(true);
    }
}
