/*
 * Builds a picker of effect templates: a headline and caption, a horizontally scrolling strip of
 * cards (an empty camera-only card first, then templates taken from EffectCatalog), and an
 * IndicatorView ruler, placed either beside the scroller or stacked under it depending on
 * BarStyle.horizontal. The constructor builds every view and records card frames, label rows and
 * preview image bindings in lists that the measure and layout passes rely on. In fixed-height mode
 * onMeasure resizes all cards to fit roomHeight and sets a capped top padding. onLayout turns the
 * measured strip width into snap stops, shares them with the scroller and ruler, and scrolls to
 * the selected card once. Attaching to a window starts a one-time background thread that receives
 * the AssetManager.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.accessibility.AccessibilityHelper;
import app.animation.ViewScaleAnimator;
import app.callbacks.ValueCallback2;
import app.camera.AppHelper;
import app.collections.ListUtils;
import app.gallery.DispatchClickListener;
import app.net.AppUtils;
import app.rotation.DeviceType;
import kotlin.Pair;
import app.ui2.DesignTokens;
import app.ui2.FontKind;
import app.ui2.LeadingTextView;
import app.ui2.RoundedShapeDrawable;
import app.ui2.Strings;
import app.ui2.TextStyle;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import com.qualaza.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class TemplatePicker extends LinearLayout {
    public ValueCallback2 onPick;
    public ValueCallback2 onCard;
    /** Set by a card click until the picker lets the next one through (800 ms later). */
    public boolean clickLocked;
    public boolean animating;
    public ValueAnimator animator;
    /**
     * Set the first time onLayout computes stops, so the jump to selectedIndex happens only once
     * and later user scrolling is not reset.
     */
    public boolean initialScrollDone;
    public LeadingTextView titleView;
    public LeadingTextView subtitleView;
    /**
     * Guards onAttachedToWindow so the asset thread starts at most once per instance; nothing
     * shown clears it.
     */
    public boolean assetsLoading;
    /**
     * Card index to scroll to initially; index 0 is the empty card, so template cards start at 1.
     */
    public final int selectedIndex;
    public int roomHeight;
    public final BarStyle settings;
    // The running snap of the strip, kept so a new touch can cancel it.
    public ValueAnimator scrollAnimator;
    public final SnapScrollView scroller;
    public final LinearLayout strip;
    public final IndicatorView rulerView;
    /**
     * Holds the latest snap stops; starts as the same single stop at offset 0, index 0 that
     * onLayout uses when there is nothing to scroll.
     */
    public androidx.fragment.app.u_2 stopPositions;
    /** Hears the value of the nearest stop while the strip scrolls (ScrollHandler kind 0); none is set here. */
    public Function1 offsetListener;
    /**
     * Filled only for non-null actions, in strip order, each pairing a preview ImageView with its
     * action.
     */
    public final ArrayList previewBindings;
    /**
     * The rounded preview frames of all cards, including the empty one; onMeasure rewrites their
     * heights together.
     */
    public final ArrayList cardViews;
    /**
     * Label rows in card order; onMeasure measures only the first, assuming all rows have the same
     * height.
     */
    public final ArrayList labelRows;

    public TemplatePicker(Context context, DeviceType deviceKind, int selectedIndex, int roomHeight) {
        super(context);
        this.selectedIndex = selectedIndex;
        this.roomHeight = roomHeight;
        this.settings = ItemUtils.metricsFor(deviceKind);
        List list = ListUtils.take(EffectCatalog.effects, this.settings.lastIndex);
        this.scroller = new SnapScrollView(this, context);
        this.strip = new LinearLayout(context);
        this.rulerView = new IndicatorView(context);
        this.stopPositions = new androidx.fragment.app.u_2(AppUtils.singletonList2(Float.valueOf(0.0f)), 8, AppUtils.singletonList2(Integer.valueOf(0)));
        this.previewBindings = new ArrayList<>();
        this.cardViews = new ArrayList<>();
        this.labelRows = new ArrayList<>();
        // LinearLayout orientation 0 is horizontal and 1 is vertical, so the horizontal style puts
        // the side panel and scroller in one row.
        setOrientation(!this.settings.horizontal ? 1 : 0);
        this.strip.setOrientation(0);
        this.strip.setPadding(dpToPx(this.settings.paddingStart), 0, dpToPx(this.settings.paddingEnd), 0);
        float cardWidth = this.settings.cardWidth;
        // The first card is the empty camera-only template
        this.strip.addView(buildCard(null), new LinearLayout.LayoutParams(dpToPx(cardWidth), -2));
        for (FilterInfo action : (List<FilterInfo>) list) {
            LinearLayout card = buildCard(action);
            ViewGroup.MarginLayoutParams cardParams = new LinearLayout.LayoutParams(dpToPx(cardWidth), -2);
            cardParams.setMarginStart(dpToPx(this.settings.cardSpacing));
            this.strip.addView(card, cardParams);
        }
        this.scroller.setHorizontalScrollBarEnabled(false);
        // Mode 2 is View.OVER_SCROLL_NEVER, so the strip shows no overscroll glow at its ends.
        this.scroller.setOverScrollMode(2);
        this.scroller.setClipChildren(true);
        this.scroller.setClipToPadding(true);
        this.scroller.addView(this.strip, new FrameLayout.LayoutParams(-2, -2));
        this.scroller.setOnScrollChangeListener(new PickerScrollListener(this, 0));
        BarStyle barStyle = this.settings;
        if (barStyle.horizontal) {
            // Gravity 16 is CENTER_VERTICAL, centring the side panel and scroller within the
            // minimum room height.
            setGravity(16);
            setMinimumHeight(this.roomHeight);
            LinearLayout sidePanel = new LinearLayout(getContext());
            sidePanel.setOrientation(1);
            sidePanel.setPadding(ViewStyles.viewDpToPx(sidePanel, 40.0f), 0, 0, 0);
            sidePanel.addView(buildHintPanel(0.0f));
            IndicatorView indicatorView = this.rulerView;
            indicatorView.style = barStyle;
            // One ruler slot per card: the empty card plus lastIndex templates.
            indicatorView.count = barStyle.lastIndex + 1;
            LinearLayout.LayoutParams rulerParams = new LinearLayout.LayoutParams(-2, -2);
            rulerParams.topMargin = ViewStyles.viewDpToPx(sidePanel, barStyle.sectionGap);
            sidePanel.addView(indicatorView, rulerParams);
            addView(sidePanel, new LinearLayout.LayoutParams(dpToPx(barStyle.sidePanelWidth), -2));
            // Zero width with weight 1 lets the scroller take whatever width the fixed-width side
            // panel leaves.
            addView(this.scroller, new LinearLayout.LayoutParams(0, -2, 1.0f));
            return;
        }
        IndicatorView indicatorView = this.rulerView;
        float sectionGap = barStyle.sectionGap;
        boolean fixedHeight = barStyle.fixedHeight;
        // Without fixed height, the top padding is topSpace minus topSpaceReduction, floored at 0
        // (for example 24 − 30 gives 0dp); with fixed height it starts at 0 and onMeasure sets it.
        setPadding(0, dpToPx(!fixedHeight ? Math.max(0.0f, barStyle.topSpace - barStyle.topSpaceReduction) : 0.0f), 0, 0);
        if (fixedHeight) {
            setMinimumHeight(this.roomHeight);
        }
        addView(buildHintPanel(barStyle.paddingStart), new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams scrollerParams = new LinearLayout.LayoutParams(-1, -2);
        scrollerParams.topMargin = dpToPx(sectionGap);
        addView(this.scroller, scrollerParams);
        indicatorView.style = barStyle;
        indicatorView.count = barStyle.lastIndex + 1;
        LinearLayout.LayoutParams rulerParams = new LinearLayout.LayoutParams(-2, -2);
        rulerParams.topMargin = dpToPx(sectionGap + barStyle.indicatorExtraMargin);
        // Gravity 1 is CENTER_HORIZONTAL, centring the ruler under the strip.
        rulerParams.gravity = 1;
        addView(indicatorView, rulerParams);
    }

    /**
     * A null action builds the empty card with a plus icon in place of a preview. Every call adds
     * its preview frame to cardViews and its label row to labelRows, so those lists stay in strip
     * order.
     */
    public final LinearLayout buildCard(FilterInfo action) {
        BarStyle barStyle = this.settings;
        Context context = getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setClickable(true);
        linearLayout.setClipChildren(false);
        // Strings.isEnglish selects action.label over action.title; the same text is used for the
        // title view and the content description.
        String str = action == null ? Strings.localize("Пустой") : (Strings.isEnglish ? action.label : action.title);
        String strFormatNodeCount = action == null ? Strings.localize("только камера") : EffectCatalog.formatNodeCount(action.count);
        linearLayout.setContentDescription(str + ", " + strFormatNodeCount);
        linearLayout.setOnClickListener(new DispatchClickListener(this, 3, action));
        ViewScaleAnimator.scaleDownDefault(linearLayout, 0.98f, 4);
        float fDpToPxF = dpToPxF(barStyle.cornerRadius);
        Context context2 = getContext();
        FrameLayout frameLayout = new FrameLayout(context2);
        // Mode 2 is IMPORTANT_FOR_ACCESSIBILITY_NO; the clickable card's content description
        // speaks for its children.
        frameLayout.setImportantForAccessibility(2);
        frameLayout.setOutlineProvider(new OutlineProvider(0, fDpToPxF));
        // Clipping to the rounded outline makes the centre-cropped preview image follow the card's
        // corner radius.
        frameLayout.setClipToOutline(true);
        int i = DesignTokens.INK_COLOR;
        frameLayout.setBackground(new RoundedShapeDrawable(-14079446, 0, 0.0f, new float[]{fDpToPxF, fDpToPxF, fDpToPxF, fDpToPxF}, 0.0f, 238));
        if (action == null) {
            Context context3 = getContext();
            FrameLayout frameLayout2 = new FrameLayout(context3);
            int i2 = DesignTokens.INK_COLOR;
            frameLayout2.setBackground(new RoundedShapeDrawable(-218103809, 0, 0.0f, null, 0.0f, 222));
            ImageView imageView = new ImageView(frameLayout2.getContext());
            imageView.setImageResource(R.drawable.ds_ic_plus_sign);
            imageView.setImageTintList(ColorStateList.valueOf(-15198184));
            frameLayout2.addView(imageView, new FrameLayout.LayoutParams(ViewStyles.viewDpToPx(frameLayout2, barStyle.plusIconSize), ViewStyles.viewDpToPx(frameLayout2, barStyle.plusIconSize), 17));
            frameLayout.addView(frameLayout2, new FrameLayout.LayoutParams(dpToPx(barStyle.plusFrameSize), dpToPx(barStyle.plusFrameSize), 17));
        } else {
            Context context4 = getContext();
            ImageView imageView2 = new ImageView(context4);
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameLayout.addView(imageView2, new FrameLayout.LayoutParams(-1, -1));
            // The preview image gets no drawable here; the pairing keeps the image together with
            // its action.
            this.previewBindings.add(new Pair(imageView2, action));
        }
        // This height is only the starting size; in fixed-height mode onMeasure replaces it on
        // every frame in cardViews.
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(dpToPx(barStyle.cardWidth), dpToPx(barStyle.cardHeight)));
        this.cardViews.add(frameLayout);
        Context context5 = getContext();
        LinearLayout linearLayout2 = new LinearLayout(context5);
        linearLayout2.setOrientation(0);
        linearLayout2.setBaselineAligned(true);
        linearLayout2.setGravity(48);
        // The bottom padding is labelBlockHeight minus titleLineHeight, so a row whose tallest
        // line is the title fills labelBlockHeight; for example 40 − 20 gives 20dp.
        linearLayout2.setPadding(ViewStyles.viewDpToPx(linearLayout2, barStyle.labelPaddingStart), ViewStyles.viewDpToPx(linearLayout2, 0.0f), 0, ViewStyles.viewDpToPx(linearLayout2, barStyle.labelBlockHeight - barStyle.titleLineHeight));
        linearLayout2.setImportantForAccessibility(2);
        Context context6 = linearLayout2.getContext();
        LeadingTextView leadingTextView = new LeadingTextView(context6);
        FontKind fontKind = FontKind.UI;
        int i3 = DesignTokens.INK_COLOR;
        ViewHelper.applyTextStyle(leadingTextView, new TextStyle(fontKind, barStyle.titleSize, barStyle.titleLineHeight, 500, 0.0f), -218103809);
        leadingTextView.setText(str);
        leadingTextView.setMaxLines(1);
        leadingTextView.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout2.addView(leadingTextView, new LinearLayout.LayoutParams(-2, -2, 0.0f));
        Context context7 = linearLayout2.getContext();
        LeadingTextView leadingTextView2 = new LeadingTextView(context7);
        ViewHelper.applyTextStyle(leadingTextView2, new TextStyle(FontKind.MONO, barStyle.valueSize, barStyle.valueLineHeight, 400, 0.0f), -2130706433);
        leadingTextView2.setText(strFormatNodeCount);
        leadingTextView2.setMaxLines(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginStart(ViewStyles.viewDpToPx(linearLayout2, barStyle.subtitleGap));
        linearLayout2.addView(leadingTextView2, layoutParams);
        this.labelRows.add(linearLayout2);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = dpToPx(barStyle.labelTopMargin);
        linearLayout.addView(linearLayout2, layoutParams2);
        return linearLayout;
    }

    public final float dpToPxF(float f) {
        // Unrounded conversion; dividing a pixel size by dpToPxF(1) turns it back into dp, as
        // onLayout and onMeasure do.
        return f * getResources().getDisplayMetrics().density;
    }

    public final int dpToPx(float f) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative input: 10dp at density
        // 2.75 gives 27.5 + 0.5, cast to 28px.
        return (int) (f * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Also stores the headline and caption in titleView and subtitleView, which onMeasure needs
     * before it will resize anything.
     */
    public final LinearLayout buildHintPanel(float f) {
        Context context = getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(ViewStyles.viewDpToPx(linearLayout, f), 0, ViewStyles.viewDpToPx(linearLayout, f), 0);
        Context context2 = getContext();
        LeadingTextView leadingTextView = new LeadingTextView(context2);
        this.titleView = leadingTextView;
        BarStyle barStyle = this.settings;
        FontKind fontKind = FontKind.UI;
        int i = DesignTokens.INK_COLOR;
        ViewHelper.applyTextStyle(leadingTextView, new TextStyle(fontKind, barStyle.headlineSize, barStyle.headlineLineHeight, 600, -0.01f), -1);
        String str = Strings.localize("Создайте первый эффект");
        if (barStyle.horizontal) {
            // Break the headline at the space closest to its middle
            int length = str.length() / 2;
            int length2 = str.length();
            int i2 = -1;
            for (int i3 = 0; i3 < length2; i3++) {
                if (str.charAt(i3) == ' ' && (i2 < 0 || Math.abs(i3 - length) < Math.abs(i2 - length))) {
                    i2 = i3;
                }
            }
            // A headline with no space stays on one line.
            if (i2 >= 0) {
                String strSubstring = str.substring(0, i2);
                String strSubstring2 = str.substring(i2 + 1);
                str = strSubstring + "\n" + strSubstring2;
            }
        }
        leadingTextView.setText(str);
        AccessibilityHelper.applyHeadingRole(leadingTextView);
        linearLayout.addView(leadingTextView, new LinearLayout.LayoutParams(-2, -2));
        Context context3 = getContext();
        LeadingTextView leadingTextView2 = new LeadingTextView(context3);
        this.subtitleView = leadingTextView2;
        int i4 = DesignTokens.INK_COLOR;
        ViewHelper.applyTextStyle(leadingTextView2, new TextStyle(fontKind, barStyle.captionSize, barStyle.captionLineHeight, 400, 0.0f), -2130706433);
        leadingTextView2.setText(Strings.localize("Начните с шаблона или пустой камеры: любой эффект — это несколько нод, которые можно менять"));
        leadingTextView2.setMaxWidth(ViewStyles.viewDpToPx(leadingTextView2, barStyle.captionMaxWidth));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = ViewStyles.viewDpToPx(linearLayout, barStyle.captionTopMargin);
        linearLayout.addView(leadingTextView2, layoutParams);
        return linearLayout;
    }

    public final ValueCallback2 getOnCard() {
        return this.onCard;
    }

    /** The preview images with their actions, which p_2 kind 14 fills from the assets. */
    public final ArrayList getThumbnailViews() {
        return this.previewBindings;
    }

    public final ValueCallback2 getOnPick() {
        return this.onPick;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag persists through detach, so reattaching never starts a second thread.
        if (this.assetsLoading) {
            return;
        }
        this.assetsLoading = true;
        AssetManager assets = getContext().getAssets();
        // The work runs on a new thread, so onAttachedToWindow returns without waiting for it.
        new Thread(new androidx.activity.p_2(this, 14, assets)).start();
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Both widths are converted to dp so they can be compared with BarStyle sizes, which are
        // in dp.
        float fDpToPxF = this.strip.getWidth() / dpToPxF(1.0f);
        SnapScrollView snapScrollView = this.scroller;
        float width = snapScrollView.getWidth() / dpToPxF(1.0f);
        if (width <= 0.0f) {
            return;
        }
        BarStyle s = this.settings;
        // Snap stops are only computed once the strip has its full expected width
        if (!(Math.abs(fDpToPxF - (s.lastIndex * s.cardSpacing + ((s.lastIndex + 1) * s.cardWidth) + s.paddingStart + Math.max(s.paddingEnd, (width - s.paddingStart) - s.cardWidth))) <= 2.0f)) {
            return;
        }
        int i5 = s.lastIndex + 1;
        float f = s.cardWidth + s.cardSpacing;
        // Maximum scroll offset in dp; 690 − 360 gives 330 in the example above.
        float fMax = Math.max(0.0f, fDpToPxF - width);
        androidx.fragment.app.u_2 stops;
        if (!(fMax <= 0.0f) && !(f <= 0.0f)) {
            ArrayList offsets = new ArrayList<>();
            ArrayList indices = new ArrayList<>();
            for (int index = 0; index < i5; index++) {
                float offset = index * f;
                // A stop within a quarter step of the end is dropped. With step 110 and max 330,
                // offsets 0, 110 and 220 stay, and 330 fails since it is above 302.5.
                if (offset > fMax - f / 4.0f) {
                    break;
                }
                offsets.add(Float.valueOf(offset));
                indices.add(Integer.valueOf(index));
            }
            // The end of the scroll range is always the last stop and maps to the last card,
            // giving [0, 110, 220, 330] above.
            offsets.add(Float.valueOf(fMax));
            indices.add(Integer.valueOf(s.lastIndex));
            stops = new androidx.fragment.app.u_2(offsets, 8, indices);
        } else {
            // With no scroll room or a zero step, a single stop at 0 for card 0 is used.
            stops = new androidx.fragment.app.u_2(AppUtils.singletonList2(Float.valueOf(0.0f)), 8, AppUtils.singletonList2(Integer.valueOf(0)));
        }
        this.stopPositions = stops;
        snapScrollView.snapPoints = stops;
        IndicatorView indicatorView = this.rulerView;
        indicatorView.stops = stops;
        indicatorView.invalidate();
        if (this.initialScrollDone) {
            return;
        }
        this.initialScrollDone = true;
        List stopOffsets = (List) stops.P;
        List stopIndices = (List) stops.Q;
        int size = stopIndices.size();
        // Last stop whose card index does not pass the selected one
        int stop = 0;
        for (int k = 0; k < size; k++) {
            if (((Number) stopIndices.get(k)).intValue() <= this.selectedIndex) {
                stop = k;
            }
        }
        float fFloatValue = ((Number) stopOffsets.get(stop)).floatValue();
        snapScrollView.scrollTo(Math.round(dpToPxF(1.0f) * fFloatValue), 0);
        // The ruler is given the scroller's position directly, since it draws from scrollPx.
        indicatorView.scrollPx = snapScrollView.getScrollX();
        indicatorView.invalidate();
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        View leadingTextView = this.titleView;
        View leadingTextView2 = this.subtitleView;
        BarStyle barStyle = this.settings;
        // Resizing only runs in fixed-height mode, with a positive room height and the hint views
        // and cards already built; otherwise the first measure stands.
        if (barStyle.fixedHeight && this.roomHeight > 0 && leadingTextView != null && leadingTextView2 != null) {
            ArrayList arrayList = this.labelRows;
            if (!arrayList.isEmpty()) {
                ArrayList arrayList2 = this.cardViews;
                if (!arrayList2.isEmpty()) {
                    float fDpToPxF = dpToPxF(1.0f);
                    // Room left for a card is roomHeight minus the other content measured with a
                    // card height of 0. It is then clamped between cardWidth and max(cardWidth,
                    // cardHeight): 400 available with 120 and 180 gives 180.
                    float availableCardHeight = this.roomHeight / fDpToPxF - ItemUtils.totalHeight(barStyle, leadingTextView.getMeasuredHeight() / fDpToPxF, leadingTextView2.getMeasuredHeight() / fDpToPxF,
                            ((View) arrayList.get(0)).getMeasuredHeight() / fDpToPxF, 0.0f);
                    float f2 = barStyle.cardWidth;
                    int cardHeightPx = Math.round(AppHelper.coerceInFloat(availableCardHeight, f2, Math.max(f2, barStyle.cardHeight)) * fDpToPxF);
                    ViewGroup.LayoutParams layoutParams = ((View) arrayList2.get(0)).getLayoutParams();
                    float contentHeight = ItemUtils.totalHeight(barStyle, leadingTextView.getMeasuredHeight() / fDpToPxF, leadingTextView2.getMeasuredHeight() / fDpToPxF,
                            ((View) arrayList.get(0)).getMeasuredHeight() / fDpToPxF, cardHeightPx / fDpToPxF);
                    float freeSpace = this.roomHeight / fDpToPxF - contentHeight;
                    // Half of the free space goes above the content, at most 28dp
                    float topSpace = (!(freeSpace < 0.0f) ? freeSpace : 0.0f) / 2.0f;
                    int paddingTop = Math.round((topSpace > 28.0f ? 28.0f : topSpace) * fDpToPxF);
                    boolean z = getPaddingTop() != paddingTop;
                    if (z) {
                        setPadding(0, paddingTop, 0, 0);
                    }
                    // When card heights and padding are both unchanged, the measurement from the
                    // first super call is kept.
                    if (layoutParams.height == cardHeightPx) {
                        if (z) {
                            super.onMeasure(i, i2);
                            return;
                        }
                    } else {
                        Iterator it = arrayList2.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            View view = (View) next;
                            view.getLayoutParams().height = cardHeightPx;
                            // forceLayout runs on each view from the card up to this picker, so
                            // the second measure pass does not reuse cached sizes. The walk stops
                            // at this picker or at a parent that is not a View.
                            while (view != this) {
                                view.forceLayout();
                                ViewParent parent = view.getParent();
                                if (parent instanceof View) {
                                    view = (View) parent;
                                } else {
                                    view = null;
                                }
                                if (view == null) {
                                    break;
                                }
                            }
                        }
                        super.onMeasure(i, i2);
                    }
                }
            }
        }
    }

    public final void setOnCard(ValueCallback2 valueCallback2) {
        this.onCard = valueCallback2;
    }

    public final void setOnPick(ValueCallback2 valueCallback2) {
        this.onPick = valueCallback2;
    }

    public final void setRoom(int i) {
        // Same value: nothing changes and no layout is requested.
        if (i == this.roomHeight) {
            return;
        }
        this.roomHeight = i;
        // In the stacked, non-fixed style the new height is only stored, and onMeasure does not
        // read it in that mode.
        if (this.settings.fixedHeight || this.settings.horizontal) {
            setMinimumHeight(i);
            requestLayout();
        }
    }
}
