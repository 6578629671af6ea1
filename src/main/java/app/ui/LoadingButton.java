/*
 * Rounded, rippled button with a centred one-line label that can switch to a spinner. The style
 * picks background, text and ripple colours, and setBusy swaps label and spinner while disabling
 * clicks.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoadingButton extends FrameLayout {
    public boolean busy;
    public final ProgressBar progressBar;
    public final TextView label;

    public LoadingButton(Context context, String text) {
        this(context, text, ButtonStyle.PRIMARY);
    }

    public final boolean getBusy() {
        return this.busy;
    }

    /**
     * The label goes INVISIBLE (4) rather than GONE, so it keeps its space and the button does not
     * shrink. The spinner toggles between VISIBLE and GONE (8), and disabling the button stops
     * clicks while busy.
     */
    public final void setBusy(boolean busy) {
        this.busy = busy;
        this.label.setVisibility(busy ? 4 : 0);
        this.progressBar.setVisibility(busy ? 0 : 8);
        setEnabled(!busy);
    }

    /**
     * The style's ordinal picks the background: 0 white, 1 slate, 2 danger, and any other ordinal
     * throws h0.g_2. PRIMARY gets ink text and the other styles white.
     */
    public LoadingButton(Context context, String text, ButtonStyle buttonStyle) {
        super(context);
        this.progressBar = new ProgressBar(context);
        int ordinal = buttonStyle.ordinal();
        int rippleColor = 0;
        int backgroundColor;
        if (ordinal == 0) {
            backgroundColor = AppColors.white;
        } else if (ordinal == 1) {
            backgroundColor = AppColors.slate;
        } else if (ordinal == 2) {
            backgroundColor = ThemeColors.colorDanger;
        } else {
            throw new h0.g_2();
        }
        ButtonStyle primary = ButtonStyle.PRIMARY;
        int textColor = buttonStyle == primary ? AppColors.ink : AppColors.white;
        float cornerRadiusDp = 26;
        float cornerRadius = LayoutUtils.dpToPx(this, cornerRadiusDp);
        setBackground(new RoundedRectDrawable(backgroundColor, cornerRadius));
        if (buttonStyle == primary) {
            // ARGB 0x22000000 gives a faint dark ripple on the primary style; the others get
            // 0x33FFFFFF, a faint light one.
            rippleColor = 570425344;
        } else {
            rippleColor = 872415231;
        }
        // The opaque mask keeps the ripple inside the same rounded shape as the background.
        setForeground(new RippleDrawable(ColorStateList.valueOf(rippleColor), null, new RoundedRectDrawable(-1, cornerRadius)));
        setClickable(true);
        setFocusable(true);
        setContentDescription(text);
        TextView createTextView = ViewUtils.createTextView(context, text, 16.0f, textColor, GpuProbe.primary.getMediumTypeface(context), 0.0f);
        createTextView.setGravity(17);
        createTextView.setMaxLines(1);
        createTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.label = createTextView;
        // Wrap-content label centred (gravity 17 is CENTER) with 16 dp side margins, so long text
        // ellipsizes before it reaches the rounded edges.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        layoutParams.setMarginStart(ViewUtils.dpToPx(this, 16.0f));
        layoutParams.setMarginEnd(ViewUtils.dpToPx(this, 16.0f));
        addView(this.label, layoutParams);
        this.progressBar.setIndeterminate(true);
        // The spinner uses the text colour, so it stands out against the background the same way
        // the label does.
        this.progressBar.setIndeterminateTintList(ColorStateList.valueOf(textColor));
        this.progressBar.setVisibility(8);
        addView(this.progressBar, new FrameLayout.LayoutParams(ViewUtils.dpToPx(this, 24.0f), ViewUtils.dpToPx(this, 24.0f), 17));
    }
}
