/*
 * Shows a centered modal over an Activity, made of an optional decoration image, a title, a
 * message, a custom view, a progress bar and a row or stack of buttons, with a blur controller on
 * its window. show() builds the window and calls buildContent(), registers the lifecycle callbacks
 * and increments the shared EditorLauncher.pendingRequest count. dismissDialog() undoes all of
 * that, either straight from cancelAndDismiss() or, when dismiss() is used, through its exit
 * animation. The fields dialog, contentView, blurState, animator and dismissing are shared across
 * methods: a non-null dialog means shown, and dismissing blocks a second dismiss() or any
 * updateContent() until dismissDialog() clears it. Every method touches views, so calls belong on
 * the UI thread.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.actions.EditorLauncher;
import app.animation.MotionUtils;
import app.animation.ViewScaleAnimator;
import app.camera.AppHelper;
import app.camera.DialogInfo;
import app.capture.ClickNoOp;
import app.capture.LambdaDispatch;
import app.dispatch.SwitchRunnable;
import app.gallery.ButtonAccessibilityDelegate;
import app.gallery.DispatchClickListener;
import app.gallery.TaskRunner2;
import app.handler.PresetRequest;
import app.ui.MotionListener;
import app.ui.OutlineProvider;
import app.ui.SwitchAnimatorListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ModalDialog {

    /**
     * Used to create every view and to convert dp to px; the constructor rejects it unless an
     * Activity can be reached from it.
     */
    public final Context context;
    /**
     * Read again on every buildContent(); only updateContent() replaces it after construction.
     */
    public AppBarState options;
    /**
     * Copied from options.cancelable at construction and again whenever updateContent()
     * swaps the options.
     */
    public boolean cancelable;

    public final Activity activity;
    /**
     * Registered with the Application in show(), and unregistered in dismissDialog() or when the
     * window fails to show, so it is never left registered after the dialog is gone.
     */
    public final ActivityWatcher lifecycleCallbacks;
    /**
     * Non-null exactly while the dialog counts as shown: show() assigns it before Dialog.show(),
     * and dismissDialog() nulls it before anything else.
     */
    public DismissibleDialog dialog;
    public LinearLayout contentView;
    /**
     * Set by buildContent(); show() reads it to reach the title for touch exploration, and
     * updateContent() nulls it before a rebuild.
     */
    public LeadingTextView titleView;
    /**
     * Set only when options.showProgress is true; updateContent() nulls it first so a rebuild
     * without a progress bar leaves no stale reference.
     */
    public ShimmerView progressBar;
    /**
     * Created in show() after the content exists and nulled in dismissDialog(); while it is null,
     * animateBlur() runs its callback at once and buildContent() falls back to
     * DesignTokens.INK_COLOR.
     */
    public PressFeedback blurState;
    /**
     * Set by dismiss() and cleared only in dismissDialog(); while true, a repeated dismiss() and
     * any updateContent() return without acting.
     */
    public boolean dismissing;
    /**
     * Set by the update dialog once the install starts; nothing in the dialog reads it yet.
     */
    public boolean measureWholeText;
    /**
     * The single running blur animation, kept so that a new animateBlur(), cancelAndDismiss() or
     * dismissDialog() can cancel it.
     */
    public ValueAnimator animator;

    /**
     * Title, body and button styles share one first argument and differ only in their numbers;
     * button labels are measured with bodyStyle, while the buttons themselves use the style
     * DialogInfo supplies.
     */
    public static final TextStyle titleStyle;
    public static final TextStyle bodyStyle;
    public static final TextStyle buttonStyle;

    static {
        FontKind apiError = FontKind.UI;
        titleStyle = new TextStyle(apiError, 18.0f, 24.0f, 600, 0.0f);
        bodyStyle = new TextStyle(apiError, 16.0f, 22.0f, 500, 0.0f);
        buttonStyle = new TextStyle(apiError, 15.0f, 20.0f, 500, 0.0f);
    }

    public ModalDialog(Context context, AppBarState options) {
        this.context = context;
        this.options = options;
        this.cancelable = options.cancelable;
        LambdaDispatch nextContext = new LambdaDispatch(19);
        l6.i_2 contextSequence = new l6.i_2(new GlUtil(12, context), nextContext);
        l6.m_2 activitySequence = new l6.m_2(1, contextSequence);
        w6.b_2 activityIterator = new w6.b_2(activitySequence);
        // Takes the first element, if there is one, from the sequence built over the context; an
        // empty sequence leaves activity null and construction fails below.
        Activity activity = (Activity) (!activityIterator.hasNext() ? null : activityIterator.next());
        if (activity == null) {
            throw new IllegalArgumentException("DsDialog needs the context of an Activity");
        }
        this.activity = activity;
        // Built here but registered only in show(), so constructing a dialog that is never shown
        // attaches nothing to the Application.
        this.lifecycleCallbacks = new ActivityWatcher(this);
    }

    /**
     * Builds the whole content tree: a vertical, centered card holding a scroll view (decoration,
     * title, message, custom view, progress) above a button row, after choosing between
     * side-by-side and stacked buttons. It writes titleView and progressBar as side effects.
     */
    public final LinearLayout buildContent() {
        Integer f;
        View view;
        Context context = this.context;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        // 20dp on the sides and bottom, 24dp on top; the 20dp side padding is subtracted again in
        // the button width check below, so the two must change together.
        int iContextPxToDp = (int) ViewHelper.contextDpToPx(context, 20.0f);
        linearLayout.setPadding(iContextPxToDp, (int) ViewHelper.contextDpToPx(context, 24.0f), iContextPxToDp, iContextPxToDp);
        float fContextDpToPx = ViewHelper.contextDpToPx(context, 32.0f);
        PressFeedback blurController = this.blurState;
        // On the first build from show(), blurState is still null, so the card starts with
        // DesignTokens.INK_COLOR; rebuilds from updateContent() pick up the color the blur
        // controller chose.
        linearLayout.setBackground(new CutoutDrawable(fContextDpToPx, (blurController == null || (f = (Integer) blurController.delayedShow) == null) ? DesignTokens.INK_COLOR : f.intValue(), DesignTokens.SHEET_GLASS_EDGE, context.getResources().getDisplayMetrics().density));
        linearLayout.setOnTouchListener(new SwitchTouchListener(0));
        n1.w_2.i(linearLayout, this.options.title);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        linearLayout2.setGravity(1);
        ViewHelper activityAction = this.options.icon;
        // Each decoration type gets its own fixed-size view; the none decoration adds nothing and
        // skips the wrapper below.
        if (activityAction.equals(NoneDecoration.none)) {
            view = null;
        } else if (activityAction instanceof ResourceIcon) {
            FrameLayout frameLayout = new FrameLayout(context);
            view = frameLayout;
            // A 56dp frame with a 28dp image centered inside it (gravity 17 is CENTER), hidden
            // from accessibility because the title carries the meaning.
            int contextDpToPx = (int) ViewHelper.contextDpToPx(context, 56.0f);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(contextDpToPx, contextDpToPx));
            frameLayout.setBackground(ButtonFactory.createRippleDrawable(context, 9999.0f, 1107296256, null));
            frameLayout.setImportantForAccessibility(2);
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(((ResourceIcon) activityAction).resId);
            iconView.setImageTintList(ColorStateList.valueOf(-1));
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int contextDpToPx2 = (int) ViewHelper.contextDpToPx(context, 28.0f);
            int contextDpToPx3 = (int) ViewHelper.contextDpToPx(context, 28.0f);
            frameLayout.addView(iconView, new FrameLayout.LayoutParams(contextDpToPx2, contextDpToPx3, 17));
        } else if (activityAction instanceof DrawableItem) {
            ImageView imageViewCreateImageView = createImageView(((DrawableItem) activityAction).drawable);
            // A 56 by 84 dp portrait image, center-cropped and clipped to 12dp corners.
            int contextDpToPx4 = (int) ViewHelper.contextDpToPx(context, 56.0f);
            int contextDpToPx5 = (int) ViewHelper.contextDpToPx(context, 84.0f);
            imageViewCreateImageView.setLayoutParams(new ViewGroup.LayoutParams(contextDpToPx4, contextDpToPx5));
            clipToRoundedOutline(imageViewCreateImageView, 12.0f);
            imageViewCreateImageView.setImportantForAccessibility(2);
            view = imageViewCreateImageView;
        } else if (activityAction instanceof SingleDrawableIcon) {
            ImageView imageViewCreateImageView2 = createImageView(((SingleDrawableIcon) activityAction).drawable);
            // A 72dp square image with 16dp corners; this type also forces the title onto one
            // ellipsized line further down.
            int contextDpToPx6 = (int) ViewHelper.contextDpToPx(context, 72.0f);
            imageViewCreateImageView2.setLayoutParams(new ViewGroup.LayoutParams(contextDpToPx6, contextDpToPx6));
            clipToRoundedOutline(imageViewCreateImageView2, 16.0f);
            imageViewCreateImageView2.setImportantForAccessibility(2);
            view = imageViewCreateImageView2;
        } else {
            // Any decoration type not handled above throws here, so a new type needs its own
            // branch.
            if (!(activityAction instanceof CornerIcons)) {
                throw new a6.b_2();
            }
            CornerIcons cornerIcons = (CornerIcons) activityAction;
            Drawable drawable = cornerIcons.topRightDrawable;
            Drawable drawable2 = cornerIcons.drawable;
            LinearLayout linearLayout3 = new LinearLayout(context);
            int contextDpToPx7 = (int) ViewHelper.contextDpToPx(context, 72.0f);
            linearLayout3.setLayoutParams(new ViewGroup.LayoutParams(contextDpToPx7, contextDpToPx7));
            linearLayout3.setOrientation(0);
            linearLayout3.setBackgroundColor(1291845632);
            linearLayout3.setImportantForAccessibility(2);
            // The 2dp gap between tiles, used both as the left margin of the second column and
            // split between the two stacked tiles.
            int contextDpToPx8 = (int) ViewHelper.contextDpToPx(context, 2.0f);
            ImageView imageViewCreateImageView3 = createImageView(cornerIcons.bigDrawable);
            // The main image takes two thirds of the width when a third image is stacked beside it.
            float mainWeight = drawable2 == null ? 1.0f : 2.0f;
            linearLayout3.addView(imageViewCreateImageView3, new LinearLayout.LayoutParams(0, -1, mainWeight));
            if (drawable2 == null) {
                ImageView imageViewCreateImageView4 = createImageView(drawable);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = contextDpToPx8;
                linearLayout3.addView(imageViewCreateImageView4, layoutParams);
            } else {
                LinearLayout linearLayout4 = new LinearLayout(context);
                linearLayout4.setOrientation(1);
                ImageView imageViewCreateImageView5 = createImageView(drawable);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, 0, 1.0f);
                // Integer halving can lose a pixel, so the top margin takes the remainder: a 5px
                // gap at 2.5 density gives a bottom margin of 2 and a top margin of 3, which adds
                // back to 5.
                int i3 = contextDpToPx8 / 2;
                ((ViewGroup.MarginLayoutParams) layoutParams2).bottomMargin = i3;
                linearLayout4.addView(imageViewCreateImageView5, layoutParams2);
                ImageView imageViewCreateImageView6 = createImageView(drawable2);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, 0, 1.0f);
                ((ViewGroup.MarginLayoutParams) layoutParams3).topMargin = contextDpToPx8 - i3;
                linearLayout4.addView(imageViewCreateImageView6, layoutParams3);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, -1, 1.0f);
                ((ViewGroup.MarginLayoutParams) layoutParams4).leftMargin = contextDpToPx8;
                linearLayout3.addView(linearLayout4, layoutParams4);
            }
            clipToRoundedOutline(linearLayout3, 16.0f);
            view = linearLayout3;
        }
        if (view != null) {
            ViewGroup.LayoutParams layoutParams5 = view.getLayoutParams();
            float f3 = this.options.icon instanceof ResourceIcon ? 12.0f : 16.0f;
            // Reuses the size each branch set, falling back to wrap content when none was set,
            // because addView with new params replaces the old ones.
            int i4 = layoutParams5 != null ? layoutParams5.width : -2;
            int i5 = layoutParams5 != null ? layoutParams5.height : -2;
            LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(i4, i5);
            ((ViewGroup.MarginLayoutParams) layoutParams6).bottomMargin = (int) ViewHelper.contextDpToPx(context, f3);
            linearLayout2.addView(view, layoutParams6);
        }
        LeadingTextView leadingTextView = new LeadingTextView(context);
        ViewHelper.applyTextStyle(leadingTextView, titleStyle, -1);
        leadingTextView.setText(this.options.title);
        leadingTextView.setGravity(17);
        ViewHelper activityAction2 = this.options.icon;
        if (activityAction2 instanceof SingleDrawableIcon) {
            leadingTextView.setMaxLines(1);
            leadingTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Kept so show() can post to the title for touch exploration.
        this.titleView = leadingTextView;
        n1.w_2.h(leadingTextView);
        linearLayout2.addView(leadingTextView, new LinearLayout.LayoutParams(-1, -2));
        String str = this.options.message;
        if (str != null) {
            LeadingTextView leadingTextView2 = new LeadingTextView(context);
            ViewHelper.applyTextStyle(leadingTextView2, DesignTokens.LABEL_TYPE, -1711276033);
            leadingTextView2.setText(str);
            leadingTextView2.setGravity(17);
            // Simple break strategy with hyphenation turned off, so a wrapped message breaks only
            // between words.
            leadingTextView2.setBreakStrategy(0);
            leadingTextView2.setHyphenationFrequency(0);
            AppBarState deviceType = this.options;
            ViewHelper activityAction3 = deviceType.icon;
            Float f4 = deviceType.messageWidthDp;
            // Without an explicit messageWidthDp, the message is 240dp wide under a resource icon
            // and 250dp otherwise, and it stays at that width instead of matching the parent.
            if (f4 == null) {
                f4 = activityAction3 instanceof ResourceIcon ? Float.valueOf(240.0f) : Float.valueOf(250.0f);
            }
            int iContextPxToDp2 = (int) ViewHelper.contextDpToPx(context, f4.floatValue());
            LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(iContextPxToDp2, -2);
            ((ViewGroup.MarginLayoutParams) layoutParams7).topMargin = (int) ViewHelper.contextDpToPx(context, 8.0f);
            linearLayout2.addView(leadingTextView2, layoutParams7);
        }
        Function1 valueCallback2 = this.options.customView;
        if (valueCallback2 != null) {
            // customView is invoked with the context on every build, so each rebuild gets a new
            // view instead of re-adding one that already has a parent.
            View view2 = (View) valueCallback2.invoke(context);
            LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-1, -2);
            ((ViewGroup.MarginLayoutParams) layoutParams8).topMargin = (int) ViewHelper.contextDpToPx(context, 20.0f);
            linearLayout2.addView(view2, layoutParams8);
        }
        if (this.options.showProgress) {
            // A full-width bar 6dp tall, with 16dp above it and 8dp of inset on each side.
            ShimmerView progressView = new ShimmerView(context);
            this.progressBar = progressView;
            int contextDpToPx9 = (int) ViewHelper.contextDpToPx(context, 6.0f);
            LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(-1, contextDpToPx9);
            int contextDpToPx10 = (int) ViewHelper.contextDpToPx(context, 16.0f);
            ((ViewGroup.MarginLayoutParams) layoutParams9).topMargin = contextDpToPx10;
            int contextDpToPx11 = (int) ViewHelper.contextDpToPx(context, 8.0f);
            ((ViewGroup.MarginLayoutParams) layoutParams9).leftMargin = contextDpToPx11;
            ((ViewGroup.MarginLayoutParams) layoutParams9).rightMargin = contextDpToPx11;
            linearLayout2.addView(progressView, layoutParams9);
        }
        ViewHelper activityAction4 = this.options.icon;
        // Only picture decorations are handed to the scroll view.
        View scrollAnchor = (activityAction4 instanceof DrawableItem || activityAction4 instanceof CornerIcons || activityAction4 instanceof SingleDrawableIcon) ? view : null;
        ResizingScrollView resizingScrollView = new ResizingScrollView(context, scrollAnchor);
        resizingScrollView.setVerticalScrollBarEnabled(false);
        // Over-scroll is off (mode 2 is OVER_SCROLL_NEVER), and the top and bottom fade over 24dp
        // in place of a scroll bar.
        resizingScrollView.setOverScrollMode(2);
        resizingScrollView.setVerticalFadingEdgeEnabled(true);
        resizingScrollView.setFadingEdgeLength((int) ViewHelper.contextDpToPx(context, 24.0f));
        resizingScrollView.addView(linearLayout2, new FrameLayout.LayoutParams(-1, -2));
        // Height 0 with weight 1 gives the scroll view whatever height is left after the button
        // row.
        linearLayout.addView(resizingScrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        // The first layout tries buttons side by side; it switches to stacked below if any label
        // cannot fit.
        DialogInfo dialogInfoOrderItems = ViewHelper.orderItems(this.options.buttons, false, false);
        if (!dialogInfoOrderItems.stacked) {
            LeadingTextView leadingTextView3 = new LeadingTextView(context);
            ViewHelper.applyTextStyle(leadingTextView3, bodyStyle, -1);
            Paint paint = leadingTextView3.getPaint();
            ArrayList items = (ArrayList) dialogInfoOrderItems.items;
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
            Iterator it = items.iterator();
            while (it.hasNext()) {
                arrayList.add(((ActionItem) it.next()).label);
            }
            // With unbreakableLabels the whole label must fit on one line; otherwise only its
            // longest word has to fit, because the rest can wrap.
            boolean z = this.options.unbreakableLabels;
            ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                String str2 = (String) it2.next();
                float fMeasureText;
                if (z) {
                    fMeasureText = paint.measureText(str2);
                } else {
                    // Measure the longest word, since labels may wrap between words.
                    Iterator it3 = x6.h_2.H0(str2, new char[]{' '}, 6).iterator();
                    if (!it3.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    String str3 = (String) it3.next();
                    fMeasureText = paint.measureText(str3);
                    while (it3.hasNext()) {
                        String str4 = (String) it3.next();
                        fMeasureText = Math.max(fMeasureText, paint.measureText(str4));
                    }
                }
                arrayList2.add(Float.valueOf(fMeasureText));
            }
            // Converts the window width back to dp and removes the 20dp card padding on both
            // sides.
            float fContextDpToPx13 = (getMaxWidth() / context.getResources().getDisplayMetrics().density) - (2 * 20.0f);
            // Per-button text width when two buttons share the row: subtract the 8dp gap, halve,
            // then subtract 16dp of horizontal button padding. Example: a 311dp window gives
            // 311−40 = 271, then (271−8)/2 − 16 = 115.5dp, which is 231px at density 2.
            float fContextDpToPx14 = ViewHelper.contextDpToPx(context, ((fContextDpToPx13 - 8.0f) / 2.0f) - 16.0f);
            if (!arrayList2.isEmpty()) {
                Iterator it4 = arrayList2.iterator();
                while (it4.hasNext()) {
                    // A single label wider than the limit is enough to switch to the stacked
                    // layout, now passing unbreakableLabels as well; an empty list never triggers
                    // it.
                    if (!(((Number) it4.next()).floatValue() <= fContextDpToPx14)) {
                        AppBarState deviceType2 = this.options;
                        dialogInfoOrderItems = ViewHelper.orderItems(deviceType2.buttons, true, deviceType2.unbreakableLabels);
                        break;
                    }
                }
            }
        }
        // Orientation 1 is vertical (stacked) and 0 is horizontal (side by side).
        int i6 = dialogInfoOrderItems.stacked ? 1 : 0;
        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setOrientation(i6);
        linearLayout5.setBaselineAligned(false);
        int contextDpToPx12 = (int) ViewHelper.contextDpToPx(context, 8.0f);
        ArrayList buttonItems = (ArrayList) dialogInfoOrderItems.items;
        Iterator it5 = buttonItems.iterator();
        int i7 = 0;
        while (it5.hasNext()) {
            Object next = it5.next();
            int i8 = i7 + 1;
            if (i7 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ActionItem actionItem = (ActionItem) next;
            LeadingTextView leadingTextView4 = new LeadingTextView(context);
            ButtonStyle itemType = actionItem.content;
            boolean z2 = itemType == ButtonStyle.PRIMARY;
            TextStyle textStyle = (TextStyle) dialogInfoOrderItems.textStyle;
            // The text color comes from the ButtonStyle ordinal, and only the primary item gets the
            // alternate ripple and foreground; a fourth ButtonStyle would throw until a color is
            // added here.
            int ordinal = itemType.ordinal();
            int textColor;
            if (ordinal == 0) {
                textColor = -1612186;
            } else if (ordinal == 1) {
                textColor = -1;
            } else if (ordinal == 2) {
                textColor = -15198184;
            } else {
                throw new a6.b_2();
            }
            ViewHelper.applyTextStyle(leadingTextView4, textStyle, textColor);
            leadingTextView4.setText(actionItem.label);
            leadingTextView4.setGravity(17);
            // A 48dp minimum height, with 8dp horizontal padding and half of 8dp (4dp) above and
            // below the text.
            leadingTextView4.setMinHeight((int) ViewHelper.contextDpToPx(context, 48.0f));
            int iContextPxToDp3 = (int) ViewHelper.contextDpToPx(context, 8.0f);
            leadingTextView4.setPadding(iContextPxToDp3, (int) ViewHelper.contextDpToPx(context, 8.0f) / 2, iContextPxToDp3, (int) ViewHelper.contextDpToPx(context, 8.0f) / 2);
            leadingTextView4.setBackground(ButtonFactory.createRippleDrawable(context, 16.0f, z2 ? -218103809 : 1107296256, null));
            leadingTextView4.setForeground(ButtonFactory.createStateRipple(16.0f, context, z2));
            leadingTextView4.setClickable(true);
            leadingTextView4.setFocusable(true);
            // Each button gets a listener holding its ActionItem and this dialog.
            leadingTextView4.setOnClickListener(new DispatchClickListener(actionItem, 8, this));
            ViewScaleAnimator.scaleDownDefault(leadingTextView4, 0.0f, 14);
            leadingTextView4.setAccessibilityDelegate(new ButtonAccessibilityDelegate(1));
            LinearLayout.LayoutParams layoutParams;
            // Stacked buttons fill the width; side-by-side buttons share the row in equal weights
            // with width 0.
            if (i6 != 0) {
                layoutParams = new LinearLayout.LayoutParams(-1, -2);
            } else {
                layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
            }
            LinearLayout.LayoutParams layoutParams10 = layoutParams;
            // Only the buttons after the first get the 8dp gap, on top when stacked and on the
            // left when in a row, so there is no leading gap.
            if (i7 > 0) {
                if (i6 != 0) {
                    ((ViewGroup.MarginLayoutParams) layoutParams10).topMargin = contextDpToPx12;
                } else {
                    ((ViewGroup.MarginLayoutParams) layoutParams10).leftMargin = contextDpToPx12;
                }
            }
            linearLayout5.addView(leadingTextView4, layoutParams10);
            i7 = i8;
        }
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(-1, -2);
        ((ViewGroup.MarginLayoutParams) layoutParams11).topMargin = (int) ViewHelper.contextDpToPx(context, this.options.customView != null ? 8.0f : 20.0f);
        linearLayout.addView(linearLayout5, layoutParams11);
        return linearLayout;
    }

    /**
     * Window width in px: the smaller of 311dp and the screen width minus a 16dp margin on each
     * side. At density 3 on a 1080px screen, 933 beats 984; at density 2.5 on a 720px screen, 640
     * beats 777.
     */
    public final int getMaxWidth() {
        Context context = this.context;
        return Math.min((int) ViewHelper.contextDpToPx(context, 311.0f), context.getResources().getDisplayMetrics().widthPixels - (((int) ViewHelper.contextDpToPx(context, 16.0f)) * 2));
    }

    /**
     * Turns the dp radius into px and clips the view, and so its children, to the outline that
     * OutlineProvider supplies.
     */
    public final void clipToRoundedOutline(View view, float f) {
        float fContextDpToPx = ViewHelper.contextDpToPx(this.context, f);
        view.setOutlineProvider(new OutlineProvider(3, fContextDpToPx));
        view.setClipToOutline(true);
    }

    /**
     * Starts the exit only while a dialog exists and no exit is under way; taskRunner2 receives
     * this dialog, the window and the caller's action and runs either at once or through the
     * animation.
     */
    public final void dismiss(Function0 action) {
        DismissibleDialog blurDialogWindow = this.dialog;
        if (blurDialogWindow != null) {
            if (this.dismissing) {
                return;
            }
            this.dismissing = true;
            LinearLayout linearLayout = this.contentView;
            // Fails fast if the content was never built, since the scale-out needs it.
            Objects.requireNonNull(linearLayout);
            TaskRunner2 taskRunner2 = new TaskRunner2(this, blurDialogWindow, action, 17);
            // When animations are disabled, taskRunner2 runs synchronously and nothing animates.
            if (!MotionUtils.areAnimationsEnabled(this.context)) {
                taskRunner2.invoke();
            } else {
                // The blur runs down to zero on its own with a callback that is unrelated to
                // completion; taskRunner2 is handed to the content scale-out toward 0.98 instead.
                animateBlur(0.0f, MotionUtils.getDurationThreeQuarters(160L), MotionUtils.getDecelerateInterpolator(), new ClickNoOp(27));
                AppHelper.animateOutScale(linearLayout, MotionUtils.getDurationThreeQuarters(160L), 0.0f, 0.98f, 4, taskRunner2, 2);
            }
        }
    }

    /**
     * Tears down at once without the exit animation: it cancels the blur animator and any running
     * content animation, then calls dismissDialog() directly, so the action passed to dismiss() is
     * not involved.
     */
    public final void cancelAndDismiss() {
        DismissibleDialog blurDialogWindow = this.dialog;
        if (blurDialogWindow == null) {
            return;
        }
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        View view = this.contentView;
        if (view != null) {
            ViewPropertyAnimator viewPropertyAnimatorAnimate = view.animate();
            if (viewPropertyAnimatorAnimate != null) {
                viewPropertyAnimatorAnimate.cancel();
            }
        }
        dismissDialog(blurDialogWindow);
    }

    /**
     * Animates blurState.alpha toward the target and runs block when the animator finishes;
     * with no blur controller, block runs synchronously and nothing animates.
     */
    public final void animateBlur(float f, long j, Interpolator interpolator, Function0 block) {
        PressFeedback blurController = this.blurState;
        if (blurController == null) {
            block.invoke();
            return;
        }
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Starting from the current progress rather than a fixed value lets an interrupted fade-in
        // reverse smoothly into a fade-out.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(blurController.alpha, f);
        valueAnimatorOfFloat.setDuration(j);
        valueAnimatorOfFloat.setInterpolator(interpolator);
        valueAnimatorOfFloat.addUpdateListener(new SwitchAnimatorListener(2, blurController));
        valueAnimatorOfFloat.addListener(new MotionListener(2, block));
        valueAnimatorOfFloat.start();
        // Stored after start so the next call or a dismissal can cancel it.
        this.animator = valueAnimatorOfFloat;
    }

    public final boolean isShowing() {
        Dialog dialog = this.dialog;
        // Both conditions are required: a dialog object can still exist while the platform reports
        // it hidden.
        return dialog != null && dialog.isShowing();
    }

    public final ImageView createImageView(Drawable drawable) {
        ImageView imageView = new ImageView(this.context);
        // Center-crop fills each fixed-size tile and crops the excess, rather than leaving gaps.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    /**
     * Resets every piece of state that show() set up, and is the only place where dialog,
     * blurState and dismissing return to their initial values.
     */
    public final void dismissDialog(Dialog dialog) {
        this.dialog = null;
        // The shared counter never drops below zero; when it reaches zero, the pending cachedState
        // action is taken, cleared and then run exactly once.
        if (EditorLauncher.pendingRequest > 0) {
            EditorLauncher.pendingRequest--;
        }
        if (EditorLauncher.pendingRequest == 0) {
            GlUtil glUtilAction = EditorLauncher.cachedState;
            EditorLauncher.cachedState = null;
            if (glUtilAction != null) {
                glUtilAction.invoke();
            }
        }
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = null;
        PressFeedback blurController = this.blurState;
        if (blurController != null) {
            com.google.mediapipe.tasks.vision.facelandmarker.b_2 blurListener = (com.google.mediapipe.tasks.vision.facelandmarker.b_2) blurController.delayedHide;
            if (blurListener != null) {
                blurController.delayedHide = null;
                // The cross-window blur listener exists only from API 31 on, and any failure while
                // removing it is ignored so the rest of the teardown still runs.
                if (Build.VERSION.SDK_INT >= 31) {
                    try {
                        ((Window) blurController.target).getWindowManager().removeCrossWindowBlurEnabledListener(blurListener);
                    } catch (Exception unused) {
                    }
                }
            }
        }
        this.blurState = null;
        this.dismissing = false;
        // Unregistering before dismiss() means a failure in dismiss() cannot leave the callbacks
        // registered.
        this.activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // An IllegalArgumentException from dismiss() is ignored; by this point all fields are
        // already reset.
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException unused) {
        }
    }

    /**
     * Returns false without side effects when already shown or when the activity is finishing or
     * destroyed; otherwise it shows the window, attaches the blur and starts the enter animation,
     * returning true.
     */
    public final boolean show() {
        int blurColor = -147968204;
        Integer fallbackColor = -147968204;
        if (this.dialog != null || this.activity.isFinishing() || this.activity.isDestroyed()) {
            return false;
        }
        Context context = this.context;
        DismissibleDialog blurDialogWindow = new DismissibleDialog(this, context);
        // Feature 1 is FEATURE_NO_TITLE; the title is still set as the window title.
        blurDialogWindow.requestWindowFeature(1);
        blurDialogWindow.setTitle(this.options.title);
        FrameLayout frameLayout = new FrameLayout(context);
        // The content is built before blurState exists, so its first background uses the fallback
        // color.
        LinearLayout linearLayoutBuildContent = buildContent();
        this.contentView = linearLayoutBuildContent;
        frameLayout.addView(linearLayoutBuildContent, new FrameLayout.LayoutParams(-1, -2));
        blurDialogWindow.setContentView(frameLayout);
        // Touches outside the dialog do not cancel it; it closes only through the code paths
        // above.
        blurDialogWindow.setCanceledOnTouchOutside(false);
        Window window = blurDialogWindow.getWindow();
        if (window != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // A transparent window background with the same 32dp radius as the card, so only the
            // card's own background shows.
            gradientDrawable.setColor(0);
            gradientDrawable.setCornerRadius(ViewHelper.contextDpToPx(context, 32.0f));
            window.setBackgroundDrawable(gradientDrawable);
            window.setLayout(getMaxWidth(), -2);
            window.setGravity(17);
            // Platform window animations are off because the content runs its own alpha and scale
            // animation below.
            window.setWindowAnimations(0);
        }
        // The dialog is assigned and the callbacks registered before Dialog.show(); a
        // BadTokenException rolls both back, and the counter is incremented only after a
        // successful show.
        this.dialog = blurDialogWindow;
        this.activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        try {
            blurDialogWindow.show();
        } catch (WindowManager.BadTokenException unused) {
            this.dialog = null;
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
            return false;
        }
        EditorLauncher.pendingRequest++;
        Object systemService = context.getSystemService("accessibility");
        AccessibilityManager accessibilityManager;
        if (systemService instanceof AccessibilityManager) {
            accessibilityManager = (AccessibilityManager) systemService;
        } else {
            accessibilityManager = null;
        }
        // Under touch exploration with a non-blank title, a task is posted to the title view so it
        // runs after the current layout pass.
        if (accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled()) {
            LeadingTextView leadingTextView = this.titleView;
            if (leadingTextView != null) {
                CharSequence text = leadingTextView.getText();
                if (text != null && !x6.h_2.x0(text)) {
                    leadingTextView.post(new SwitchRunnable(20, leadingTextView));
                }
            }
        }
        View linearLayout = this.contentView;
        Objects.requireNonNull(linearLayout);
        Window window2 = blurDialogWindow.getWindow();
        PressFeedback blurController = null;
        if (window2 != null) {
            blurController = new PressFeedback(window2, ViewHelper.contextDpToPx(context, 18.0f), new PresetRequest(linearLayout, 19, this));
        }
        this.blurState = blurController;
        if (blurController != null) {
            PresetRequest colorCallback = (PresetRequest) blurController.pressState;
            Window blurWindow = (Window) blurController.target;
            // Flag 2 is FLAG_DIM_BEHIND, which dims whatever lies behind the window.
            blurWindow.addFlags(2);
            if (Build.VERSION.SDK_INT >= 31) {
                WindowManager windowManager = blurWindow.getWindowManager();
                // This assignment stores whether cross-window blur is on right now; the background
                // color falls back to the default when it is off.
                if (blurController.blurEnabled = windowManager.isCrossWindowBlurEnabled()) {
                    blurColor = -869388492;
                }
                blurController.delayedShow = blurColor;
                colorCallback.invoke(blurColor);
                com.google.mediapipe.tasks.vision.facelandmarker.b_2 blurListener = new com.google.mediapipe.tasks.vision.facelandmarker.b_2(6, blurController);
                blurController.delayedHide = blurListener;
                // The listener runs on the main executor and is kept in the controller so
                // dismissDialog() can remove it.
                windowManager.addCrossWindowBlurEnabledListener(blurWindow.getContext().getMainExecutor(), blurListener);
            } else {
                blurController.delayedShow = fallbackColor;
                colorCallback.invoke(fallbackColor);
            }
            blurController.applyDim();
        }
        if (!MotionUtils.areAnimationsEnabled(context)) {
            if (blurController != null) {
                // Without animations, progress jumps straight to 1 (clamped to 0..1) and the
                // content becomes fully visible at once.
                blurController.alpha = AppHelper.coerceInFloat(1.0f, 0.0f, 1.0f);
                blurController.applyDim();
            }
            linearLayout.setAlpha(1.0f);
            return true;
        }
        // The enter animation starts the card invisible at 96% scale and brings alpha and scale to
        // 1 over 240ms, alongside the blur rising to 1.
        linearLayout.setAlpha(0.0f);
        linearLayout.setScaleX(0.96f);
        linearLayout.setScaleY(0.96f);
        animateBlur(1.0f, 240L, MotionUtils.getFastInterpolator(), new ClickNoOp(27));
        androidx.activity.m_2.u(linearLayout.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(240L));
        return true;
    }

    /**
     * Rebuilds the content from new options while the dialog is shown and not dismissing; the
     * options change only if the current content is still attached to a ViewGroup.
     */
    public final void updateContent(AppBarState options) {
        ViewGroup viewGroup;
        if (this.dialog == null || this.dismissing) {
            return;
        }
        LinearLayout linearLayout = this.contentView;
        if (linearLayout != null) {
            ViewParent parent = linearLayout.getParent();
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            } else {
                viewGroup = null;
            }
            if (viewGroup != null) {
                // The old layout params are reused so the new card takes the same place in the
                // frame.
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                this.options = options;
                this.cancelable = options.cancelable;
                this.titleView = null;
                this.progressBar = null;
                LinearLayout linearLayoutBuildContent = buildContent();
                this.contentView = linearLayoutBuildContent;
                // The old view is removed first, so the parent never holds two cards at once.
                viewGroup.removeView(linearLayout);
                viewGroup.addView(linearLayoutBuildContent, layoutParams);
                if (MotionUtils.areAnimationsEnabled(this.context)) {
                    // A brief scale from 0.98 to 1 over 160ms marks the swap; when animations are
                    // disabled, the new content appears at full size.
                    linearLayoutBuildContent.setScaleX(0.98f);
                    linearLayoutBuildContent.setScaleY(0.98f);
                    androidx.activity.m_2.u(linearLayoutBuildContent.animate().scaleX(1.0f).scaleY(1.0f).setDuration(160L));
                }
            }
        }
    }
}
