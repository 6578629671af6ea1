package app.ui3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui2.BusyListener;
import app.ui2.RoundedShapeDrawable;
import app.ui2.Strings;
import app.ui2.TypefaceCache;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import app.common.AppSettings;

/**
 * A rounded, outlined sign-in button. A logo and a single-line localized label sit in a row
 * centered in the frame, with a hidden indeterminate spinner also centered. setBusy swaps the row
 * for the spinner and disables the button.
 */
public final class GoogleSignInButton extends FrameLayout implements BusyListener {
    public static final int FILL_COLOR = Color.parseColor("#FFFFFF");
    public static final int STROKE_COLOR = Color.parseColor("#747775");
    public static final int TEXT_COLOR = Color.parseColor("#1F1F1F");
    /**
     * Starts as false and changes only through setBusy.
     */
    public boolean busy;
    public final LinearLayout content;
    public final ProgressBar progressBar;

    public GoogleSignInButton(Context context) {
        super(context);
        content = new LinearLayout(context);
        progressBar = new ProgressBar(context);
        String str = Strings.localize("Продолжить с Google");
        float radius = ViewHelper.viewDpToPx(this, 24.0f);
        float strokeWidth = ViewHelper.viewDpToPx(this, 1.0f);
        // White fill, grey 1dp stroke and a 24dp radius on all four corners, converted to pixels
        // for this view's display density.
        setBackground(new RoundedShapeDrawable(FILL_COLOR, STROKE_COLOR, strokeWidth, new float[]{radius, radius, radius, radius}, 0.0f, 232));
        // The ripple is masked by a shape with the same radius, so the touch highlight stays
        // inside the rounded outline.
        setForeground(new RippleDrawable(ColorStateList.valueOf(570425344), null, new RoundedShapeDrawable(-1, radius)));
        setClickable(true);
        setFocusable(true);
        // A 48dp minimum height keeps the touch target tall even when the content is shorter.
        setMinimumHeight(ViewStyles.viewDpToPx(this, 48.0f));
        setContentDescription(Strings.localize("Продолжить с Google"));
        LinearLayout linearLayout = content;
        // 0 is LinearLayout.HORIZONTAL and 16 is Gravity.CENTER_VERTICAL, so the icon and the
        // label sit side by side, aligned on their centers.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(com.qualaza.app.R.drawable.ic_google_g);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO: the icon is hidden from screen readers because the
        // button's content description already names the action.
        imageView.setImportantForAccessibility(2);
        LinearLayout linearLayout2 = content;
        int viewDpToPx = ViewStyles.viewDpToPx(this, 20.0f);
        int viewDpToPx2 = ViewStyles.viewDpToPx(this, 20.0f);
        linearLayout2.addView(imageView, new LinearLayout.LayoutParams(viewDpToPx, viewDpToPx2));
        TextView createTextView = ViewStyles.createTextView(context, str, 16.0f, TEXT_COLOR, TypefaceCache.INSTANCE.getRobotoMedium(context), 0.0f);
        // One line with an end ellipsis keeps the button height fixed when the width is too small
        // for the full label.
        createTextView.setMaxLines(1);
        createTextView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginStart(ViewStyles.viewDpToPx(this, 10.0f));
        content.addView(createTextView, layoutParams);
        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER. The 12dp side margins and 14dp top and
        // bottom margins, added to the 20dp icon row, give about 48dp of height.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2, 17);
        layoutParams2.setMarginStart(ViewStyles.viewDpToPx(this, 12.0f));
        layoutParams2.setMarginEnd(ViewStyles.viewDpToPx(this, 12.0f));
        layoutParams2.topMargin = ViewStyles.viewDpToPx(this, 14.0f);
        layoutParams2.bottomMargin = ViewStyles.viewDpToPx(this, 14.0f);
        addView(content, layoutParams2);
        ProgressBar bar = progressBar;
        bar.setIndeterminate(true);
        bar.setIndeterminateTintList(ColorStateList.valueOf(TEXT_COLOR));
        // 8 is View.GONE, so the spinner is hidden until setBusy(true).
        bar.setVisibility(8);
        int viewDpToPx3 = ViewStyles.viewDpToPx(this, 24.0f);
        int viewDpToPx4 = ViewStyles.viewDpToPx(this, 24.0f);
        // The spinner is 24dp square and centered in the same frame as the content row, so it
        // appears where the label was.
        addView(bar, new FrameLayout.LayoutParams(viewDpToPx3, viewDpToPx4, 17));
    }

    public boolean getBusy() {
        return busy;
    }

    @Override // app.ui2.BusyListener
    public void setBusy(boolean z) {
        busy = z;
        boolean z2 = !z;
        // The content row and the spinner are toggled in opposite directions from the same flag.
        AppSettings.applyVisibility(content, z2, 4, 4);
        AppSettings.applyVisibility(progressBar, z, 8, 4);
        // Disabled while busy, so taps during a pending request are ignored.
        setEnabled(z2);
    }
}
