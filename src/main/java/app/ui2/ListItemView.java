/*
 * Lays out a pill-shaped message row from a SnackbarItem: an optional countdown ring, progress
 * ring or icon at the start, a title with optional subtitle, optional monospace end text and an
 * optional tappable action. The constructor derives minimum size, padding and insets from which of
 * these parts exist. onMeasure caps the width at 343dp and uses the start and trailing insets plus
 * the action's measured width to limit how wide the title and subtitle may grow. When an action
 * exists, dispatchTouchEvent reports press and release through the touch handler's callback;
 * without one, every gesture is refused at its first touch.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.animation.OverlayFader;
import app.animation.ViewScaleAnimator;
import app.camera.AppHelper;
import app.gallery.CaptureResult2;
import app.gallery.ClickDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class ListItemView
extends LinearLayout {
    /**
     * Gap in px between the text and the action; it is also the action's left margin and is
     * subtracted in onMeasure.
     */
    public final int trailingInset;
    /**
     * Px taken by the leading rings or icon plus its 12dp gap, or 0 when there is no leading view.
     */
    public final int startInset;
    public final LeadingTextView overlineView;
    public final ProgressRing progressRing;
    public final OverlayFader motion;
    public final LeadingTextView titleView;
    /**
     * Set only for a one-line row with an action; onMeasure uses it to run the two-pass measure,
     * and skips that when it is null.
     */
    public LinearLayout.LayoutParams textParams;
    /**
     * Null when the message has no action label, which also skips the text width limits in
     * onMeasure.
     */
    public final LinearLayout trailingContainer;
    public final LeadingTextView subtitleView;
    public final CaptureResult2 touchHandler;

    // Reports press and release to the touch handler; touches are swallowed while it is disabled.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        int n = ev.getActionMasked();
        // Actions other than down: up and cancel pass FALSE to the callback only while
        // enabled, and moves go through without a report.
        if (n != MotionEvent.ACTION_DOWN) {
            if ((n == MotionEvent.ACTION_UP || n == MotionEvent.ACTION_CANCEL) && this.touchHandler.enabled) {
                androidx.camera.lifecycle.b_2 dispatchLambda = (androidx.camera.lifecycle.b_2)this.touchHandler.callback;
                dispatchLambda.invoke(Boolean.FALSE);
            }
        } else {
            // Returning false on down means this view gets no further events of the gesture, so
            // children, the action included, never see it either.
            if (!this.touchHandler.enabled) return false;
            androidx.camera.lifecycle.b_2 dispatchLambda = (androidx.camera.lifecycle.b_2)this.touchHandler.callback;
            dispatchLambda.invoke(Boolean.TRUE);
        }
        // The result of super is ignored and true returned, so the row claims every gesture it
        // lets through even when no child handles it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public void onMeasure(int n, int n2) {
        // Caps the width: a spec larger than 343dp, or an UNSPECIFIED one, becomes AT_MOST 343dp,
        // so on a 411dp-wide screen the row is still at most 343dp.
        int n3 = (int)ViewHelper.contextDpToPx(this.getContext(), 343.0f);
        if (View.MeasureSpec.getSize(n) > n3 || View.MeasureSpec.getMode(n) == View.MeasureSpec.UNSPECIFIED) {
            n = View.MeasureSpec.makeMeasureSpec(n3, View.MeasureSpec.AT_MOST);
        }
        int n4 = View.MeasureSpec.getSize(n);
        View view = this.trailingContainer;
        if (view != null) {
            // Measured with UNSPECIFIED specs to get the action's natural width before any text
            // width is limited.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int paddingLeft = this.getPaddingLeft();
            // Text width left over, never below 0; in dp terms a 343 spec with 16 + 6 padding, a
            // 22 + 12 start inset, a 60 wide action and a 28 trailing inset leaves 343 - 56 - 88 =
            // 199.
            int n5 = Math.max(0, n4 - (this.getPaddingRight() + paddingLeft + this.startInset) - (view.getMeasuredWidth() + this.trailingInset));
            // Set only on change, since setMaxWidth requests a new layout and would otherwise do
            // so on every pass.
            if (this.titleView.getMaxWidth() != n5) {
                this.titleView.setMaxWidth(n5);
            }
            TextView subtitle = this.subtitleView;
            if (subtitle != null && subtitle.getMaxWidth() != n5) {
                subtitle.setMaxWidth(n5);
            }
        }
        LinearLayout.LayoutParams params = this.textParams;
        if (params == null) {
            super.onMeasure(n, n2);
            return;
        }
        // Measure at wrapped width first, then let the text column fill exactly that width.
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.weight = 0.0f;
        super.onMeasure(n, n2);
        // That wrapped width becomes an EXACTLY spec, so in the second pass the weighted text
        // column fills whatever the other children leave and the action is pushed to the end.
        n3 = this.getMeasuredWidth();
        params.width = 0;
        params.weight = 1.0f;
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(n3, View.MeasureSpec.EXACTLY), n2);
    }

    public ListItemView(Context ctx, SnackbarItem message, OverlayFader motion) {
        super(ctx);
        Intrinsics.checkNotNullParameter(motion, "motion");
        this.motion = motion;
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        String actionLabel = message.actionLabel;
        // True for a one-line row with an action; such rows get the 48dp height, a 200dp minimum
        // width, a flexible text column and a 28dp trailing inset.
        boolean bl2 = actionLabel != null && message.subtitle == null;
        // Special start padding without a subtitle; this also gives the 48dp height and takes
        // priority for the trailing inset below.
        boolean bl3 = message.hasSpecialStartPadding && message.subtitle == null;
        float f = !bl2 && !bl3 ? 56.0f : 48.0f;
        this.setMinimumHeight((int)ViewHelper.contextDpToPx(ctx, f));
        // One-line action rows and progress rows are at least 200dp wide; all other rows have no
        // minimum width.
        int n = bl2 || message.progress != null ? (int)ViewHelper.contextDpToPx(ctx, 200.0f) : 0;
        this.setMinimumWidth(n);
        boolean hasAction = actionLabel != null;
        boolean hasIcon = message.icon != null;
        // Cases are tried in order: progress without action, icon without action, any other row
        // without action, one-line action row (12dp start with a countdown, 16dp without), and
        // last an action row with a subtitle.
        Pad pad = !hasAction && message.progress != null ? new Pad(12.0f, 8.0f, 16.0f, 8.0f) : (!hasAction && hasIcon ? new Pad(16.0f, 8.0f, 16.0f, 8.0f) : (!hasAction ? new Pad(16.0f, 8.0f, 24.0f, 8.0f) : (bl2 ? new Pad(message.hasCountdown ? 12.0f : 16.0f, 0.0f, 6.0f, 0.0f) : new Pad(16.0f, 6.0f, 6.0f, 6.0f))));
        this.setPadding((int)ViewHelper.contextDpToPx(ctx, pad.left), (int)ViewHelper.contextDpToPx(ctx, pad.top), (int)ViewHelper.contextDpToPx(ctx, pad.right), (int)ViewHelper.contextDpToPx(ctx, pad.bottom));
        this.setBackground(ButtonFactory.createRippleDrawable(ctx, 9999.0f, DesignTokens.SURFACE_TOAST, null));
        // A polite live region, so accessibility services announce the message when it appears or
        // its text changes.
        this.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.setFocusable(false);
        CountdownRingView countdownRingView;
        if (message.hasCountdown) {
            countdownRingView = new CountdownRingView(ctx, motion);
            this.addView(countdownRingView, new LinearLayout.LayoutParams((int)ViewHelper.contextDpToPx(ctx, 22.0f), (int)ViewHelper.contextDpToPx(ctx, 22.0f)));
        } else {
            countdownRingView = null;
        }
        Number number = message.progress;
        ProgressRing progressRing = number != null ? new ProgressRing(ctx) : null;
        this.progressRing = progressRing;
        if (progressRing != null) {
            // Progress is clamped to 0..1, e.g. 1.3 is drawn as 1.0 and -0.2 as 0.
            progressRing.progress = AppHelper.coerceInFloat(number.floatValue(), 0.0f, 1.0f);
            progressRing.invalidate();
            this.addView(this.progressRing, new LinearLayout.LayoutParams((int)ViewHelper.contextDpToPx(ctx, 22.0f), (int)ViewHelper.contextDpToPx(ctx, 22.0f)));
        }
        ImageView iconView = null;
        // The icon appears only when neither a countdown nor a progress ring holds the leading
        // slot; both rings can appear together.
        if (!message.hasCountdown && message.icon != null && this.progressRing == null) {
            iconView = new ImageView(ctx);
            iconView.setImageResource(message.icon.intValue());
            iconView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            this.addView(iconView, new LinearLayout.LayoutParams((int)ViewHelper.contextDpToPx(ctx, 20.0f), (int)ViewHelper.contextDpToPx(ctx, 20.0f)));
        }
        LinearLayout textColumn = new LinearLayout(ctx);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        this.titleView = new LeadingTextView(ctx);
        ViewHelper.applyTextStyle(this.titleView, new TextStyle(FontKind.UI, 14.0f, 18.0f, 600, 0.0f), Color.WHITE);
        this.titleView.setText(message.title);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        textColumn.addView(this.titleView);
        String subtitle = message.subtitle;
        LeadingTextView leadingTextView = subtitle != null ? new LeadingTextView(ctx) : null;
        this.subtitleView = leadingTextView;
        if (leadingTextView != null) {
            ViewHelper.applyTextStyle(leadingTextView, new TextStyle(FontKind.UI, 12.0f, 16.0f, 400, 0.0f), DesignTokens.TEXT_MUTED);
            this.subtitleView.setText(subtitle);
            this.subtitleView.setMaxLines(2);
            this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            textColumn.addView(this.subtitleView);
        }
        int n2 = (int)ViewHelper.contextDpToPx(ctx, 12.0f);
        // Only one-line action rows get a zero-width weighted column and record textParams; other
        // rows let the text wrap its content.
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(bl2 ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (bl2) {
            textLp.weight = 1.0f;
            this.textParams = textLp;
        }
        // A 12dp gap after any leading view; the same n2 is added into startInset below, so the
        // two must stay in step.
        if (iconView != null || countdownRingView != null || this.progressRing != null) {
            textLp.leftMargin = n2;
        }
        this.addView(textColumn, textLp);
        String endText = message.endText;
        this.overlineView = leadingTextView = endText != null ? new LeadingTextView(ctx) : null;
        if (leadingTextView != null) {
            ViewHelper.applyTextStyle(leadingTextView, new TextStyle(FontKind.MONO, 12.0f, 16.0f, 500, 0.0f), DesignTokens.TEXT_MUTED);
            this.overlineView.setText(endText);
            this.overlineView.setMaxLines(1);
            LinearLayout.LayoutParams endLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            endLp.leftMargin = (int)ViewHelper.contextDpToPx(ctx, 24.0f);
            this.addView(this.overlineView, endLp);
        }
        // Must equal the leading views' width plus its 12dp gap (22dp for each ring, 20dp for an
        // icon, else 0) so onMeasure subtracts the width actually taken.
        this.startInset = countdownRingView == null && this.progressRing == null ? (iconView == null ? 0 : (int)ViewHelper.contextDpToPx(ctx, 20.0f) + n2) : (int)ViewHelper.contextDpToPx(ctx, countdownRingView != null && this.progressRing != null ? 44.0f : 22.0f) + n2;
        // bl3 wins over bl2, so a row that has both uses 24dp rather than 28dp.
        this.trailingInset = (int)ViewHelper.contextDpToPx(ctx, bl3 ? 24.0f : (bl2 ? 28.0f : 16.0f));
        LinearLayout actionLayout;
        if (actionLabel != null) {
            actionLayout = new LinearLayout(ctx);
            actionLayout.setOrientation(LinearLayout.HORIZONTAL);
            actionLayout.setGravity(Gravity.CENTER);
            actionLayout.setMinimumWidth((int)ViewHelper.contextDpToPx(ctx, 48.0f));
            Integer actionIcon = message.actionIcon;
            // Less start padding when an icon precedes the action text: 8dp instead of 12dp.
            actionLayout.setPadding((int)ViewHelper.contextDpToPx(ctx, actionIcon != null ? 8.0f : 12.0f), 0, (int)ViewHelper.contextDpToPx(ctx, 12.0f), 0);
            LayerDrawable foreground = new LayerDrawable(new Drawable[]{ButtonFactory.createStateRipple(9999.0f, ctx, false)});
            // The ripple is inset 6dp at top and bottom, so the press highlight is shorter than
            // the 48dp tall action.
            foreground.setLayerInset(0, 0, (int)ViewHelper.contextDpToPx(ctx, 6.0f), 0, (int)ViewHelper.contextDpToPx(ctx, 6.0f));
            actionLayout.setForeground(foreground);
            actionLayout.setClickable(true);
            actionLayout.setFocusable(true);
            actionLayout.setContentDescription(actionLabel);
            if (actionIcon != null) {
                ImageView actionIconView = new ImageView(ctx);
                actionIconView.setImageResource(actionIcon.intValue());
                actionIconView.setImageTintList(ColorStateList.valueOf(-4537089));
                actionIconView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams((int)ViewHelper.contextDpToPx(ctx, 20.0f), (int)ViewHelper.contextDpToPx(ctx, 20.0f));
                iconLp.rightMargin = (int)ViewHelper.contextDpToPx(ctx, 6.0f);
                actionLayout.addView(actionIconView, iconLp);
            }
            LeadingTextView actionText = new LeadingTextView(ctx);
            ViewHelper.applyTextStyle(actionText, new TextStyle(FontKind.UI, 14.0f, 20.0f, 600, 0.0f), -4537089);
            actionText.setText(actionLabel);
            actionText.setMaxLines(1);
            actionText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            actionLayout.addView(actionText);
            actionLayout.setOnClickListener(new ClickDispatcher(4, message));
            ViewScaleAnimator.scaleDownDefault(actionLayout, 1.0f, 8);
            LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)ViewHelper.contextDpToPx(ctx, 48.0f));
            actionLp.leftMargin = this.trailingInset;
            this.addView(actionLayout, actionLp);
        } else {
            actionLayout = null;
        }
        this.trailingContainer = actionLayout;
        // Touch reporting is on only when there is an action, so rows without one refuse every
        // down in dispatchTouchEvent.
        boolean bl4 = actionLabel != null;
        androidx.camera.lifecycle.b_2 dispatchLambda = new androidx.camera.lifecycle.b_2(22, this);
        CaptureResult2 touchHandler = new CaptureResult2();
        touchHandler.enabled = bl4;
        touchHandler.callback = dispatchLambda;
        this.touchHandler = touchHandler;
    }
}
