/*
 * Builds a pill-shaped button whose label gives way to an indeterminate spinner while work runs.
 * The constructor picks a color pair from the style ordinal, draws a rounded background with a
 * ripple foreground, and stacks a centered label and a hidden 24dp spinner in the frame. setBusy
 * swaps which of the two shows and disables the button while busy, so taps are ignored until busy
 * is cleared.
 */
package app.ui2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import m0.AppSettings;
import kotlin.jvm.internal.Intrinsics;

public class BusyButton
extends FrameLayout
implements BusyListener {
    public final LeadingTextView label;
    public final ProgressBar progressBar;
    public boolean busy;

    public BusyButton(Context ctx, String text, ButtonStyle2 style, boolean bold) {
        super(ctx);
        Intrinsics.checkNotNullParameter(style, "style");
        this.progressBar = new ProgressBar(ctx);
        int n = DesignTokens.INK_COLOR;
        // Background and content colors per style.
        Pair pair;
        // Branches on the ordinal, so reordering ButtonStyle2 constants changes which pair a style
        // gets; the first value becomes the background fill and the second the label and spinner
        // tint.
        switch (style.ordinal()) {
            case 0:
                pair = new Pair(-218103809, -15198184);
                break;
            case 1:
                pair = new Pair(352321535, -1);
                break;
            case 2:
                pair = new Pair(352321535, -1612186);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        TextStyle textStyle = bold ? TextStyles.BODY_LARGE : TextStyles.BODY_SMALL;
        TextStyle textStyle2 = textStyle;
        int n2 = ((Number)pair.getFirst()).intValue();
        int n3 = ((Number)pair.getSecond()).intValue();
        Intrinsics.checkNotNullParameter(textStyle2, "text");
        float f = ViewHelper.viewDpToPx(this, 24.0f);
        this.setBackground(new RoundedShapeDrawable(n2, f));
        // Only PRIMARY gets the first ripple color; the mask is a rounded shape with the same 24dp
        // radius, so the press effect stays inside the background's corners.
        this.setForeground(new RippleDrawable(ColorStateList.valueOf((int)(style == ButtonStyle2.PRIMARY ? 570425344 : 872415231)), null, new RoundedShapeDrawable(-1, f)));
        this.setClickable(true);
        this.setFocusable(true);
        this.setContentDescription((CharSequence)text);
        this.setMinimumHeight(ViewStyles.viewDpToPx(this, 48.0f));
        this.label = new LeadingTextView(ctx);
        this.label.setText((CharSequence)text);
        ViewHelper.applyTextStyle(this.label, textStyle2, n3);
        this.label.setGravity(17);
        this.label.setMaxLines(2);
        this.label.setEllipsize(TextUtils.TruncateAt.END);
        // Vertical margin that centers one text line in the 48dp minimum height, e.g. a 20dp line
        // height gives (48 - 20) / 2 = 14dp above and below.
        int n4 = ViewStyles.viewDpToPx(this, (float)(48.0f - textStyle2.lineHeightDp) / 2.0f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, 17);
        lp.setMarginStart(ViewStyles.viewDpToPx(this, 16.0f));
        lp.setMarginEnd(ViewStyles.viewDpToPx(this, 16.0f));
        lp.topMargin = n4;
        lp.bottomMargin = n4;
        this.addView(this.label, lp);
        this.progressBar.setIndeterminate(true);
        this.progressBar.setIndeterminateTintList(ColorStateList.valueOf((int)n3));
        // Starts GONE, so only setBusy(true) ever reveals it.
        this.progressBar.setVisibility(8);
        this.addView(this.progressBar, new FrameLayout.LayoutParams(ViewStyles.viewDpToPx(this, 24.0f), ViewStyles.viewDpToPx(this, 24.0f), 17));
    }

    public boolean getBusy() {
        return this.busy;
    }

    @Override
    public void setBusy(boolean busy) {
        this.busy = busy;
        boolean bl = !busy;
        AppSettings.animateVisibility(this.label, bl, 4, 4);
        AppSettings.animateVisibility(this.progressBar, busy, 8, 4);
        // Enabled is rewritten on every call, so a caller's own setEnabled(false) is overwritten
        // when busy is cleared.
        this.setEnabled(bl);
    }
}
