/*
 * Shows a row of text labels as a segmented choice, with a full-width rounded background and a
 * rounded indicator behind the selected label. onMeasure turns each label's text into labelWidths,
 * shrinks them in proportion when the row would not fit, and sets verticalInset. onLayout and
 * measureContentWidth then place labels and the indicator from those widths, using edgePadding at
 * the start and a 2dp gap after each item. select restyles the labels and either animates the
 * indicator or jumps it into place through layoutIndicator.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.animation.MotionUtils;
import app.media.ControlClickListener;
import app.common.AppSettings;
import kotlin.jvm.functions.Function1;

public final class SegmentedControl extends ViewGroup {
    public static final TextStyle labelStyle = new TextStyle(FontKind.UI, 13.0f, 18.0f, 500, 0.0f);
    public final int edgePadding;
    public final View highlightView;
    public ValueAnimator indicatorAnimator;
    public int indicatorLeft;
    public int indicatorWidth;
    public final View indicatorView;
    public final List labels;
    public final ArrayList labelViews;
    public int[] labelWidths;
    public final String groupLabel;
    public final float itemPaddingDp;
    public final float minItemWidthDp;
    public Function1 onSelect;
    public int selectedIndex;
    public int verticalInset;

    public SegmentedControl(Context context, List list, String str, float f, float f2) {
        super(context);
        this.labels = list;
        this.groupLabel = str;
        this.itemPaddingDp = f;
        this.minItemWidthDp = f2;
        // Serves as the start offset for the labels and the indicator, and as the indicator's top
        // and bottom inset inside the content band.
        this.edgePadding = ViewStyles.viewDpToPx(this, 3.0f);
        View view = new View(context);
        view.setBackground(new RoundedShapeDrawable(DesignTokens.SURFACE_TOGGLE_OFF, ViewHelper.viewDpToPx(view, 16.0f)));
        this.highlightView = view;
        View view2 = new View(context);
        view2.setBackground(new RoundedShapeDrawable(DesignTokens.SURFACE_LIGHT, ViewHelper.viewDpToPx(view2, 13.0f)));
        this.indicatorView = view2;
        this.labelViews = new ArrayList();
        // Stays all zeros until the first onMeasure fills it, so a select before measuring lays
        // out the indicator with zero width.
        this.labelWidths = new int[list.size()];
        // The highlight and indicator are added before the labels, and ViewGroup draws children in
        // the order they were added, so the labels paint on top of both.
        addView(view);
        addView(view2);
        Iterator it = list.iterator();
        int i = 0;
        while (it.hasNext()) {
            String str2 = (String) it.next();
            int i2 = i + 1;
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            LeadingTextView leadingTextView = new LeadingTextView(context);
            leadingTextView.setText(str2);
            ViewHelper.applyTextStyle(leadingTextView, labelStyle, DesignTokens.TEXT_MUTED);
            leadingTextView.setGravity(Gravity.CENTER);
            leadingTextView.setClickable(true);
            leadingTextView.setMaxLines(1);
            String str3 = groupLabel;
            // A non-empty groupLabel is put in front of the item text in the content description,
            // joined by a colon.
            if (str3 != null && str3.length() != 0) {
                str2 = androidx.activity.m_2.m(groupLabel, ": ", str2);
            }
            leadingTextView.setContentDescription(str2);
            // Each label's listener receives its own index i, so a tap can be traced back to its
            // position.
            leadingTextView.setOnClickListener(new ControlClickListener(this, i, 1));
            this.labelViews.add(leadingTextView);
            addView(leadingTextView);
            i = i2;
        }
        // selectedIndex is still 0 here, so the first label starts styled as selected, with no
        // animation.
        updateLabelStyles(false);
    }

    public final Function1 getOnSelect() {
        return this.onSelect;
    }

    public final int getSelected() {
        return this.selectedIndex;
    }

    public final void layoutIndicator(int i, int i2) {
        this.indicatorLeft = i;
        this.indicatorWidth = i2;
        // The indicator's height is the inner band minus edgePadding at both ends, with a floor of
        // 0. With a height of 48, a verticalInset of 8 and an edgePadding of 3, it is 26 px and
        // runs from 11 to 37.
        int height = (getHeight() - (this.verticalInset * 2)) - (this.edgePadding * 2);
        if (height < 0) {
            height = 0;
        }
        View view = this.indicatorView;
        view.measure(View.MeasureSpec.makeMeasureSpec(i2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        int i3 = this.verticalInset;
        int i4 = this.edgePadding;
        view.layout(i, i3 + i4, i2 + i, i4 + i3 + height);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int i5 = i4 - i2;
        int viewDpToPx = ViewStyles.viewDpToPx(this, 2.0f);
        List widthList = b6.j_2.k0(this.labelWidths);
        this.highlightView.layout(0, this.verticalInset, i3 - i, i5 - this.verticalInset);
        ValueAnimator valueAnimator = this.indicatorAnimator;
        // A running animation is left to finish, since it already moves the indicator into the
        // selected label's slot; otherwise a relayout puts the indicator straight there.
        if (valueAnimator == null || !valueAnimator.isRunning()) {
            int measureContentWidth = measureContentWidth();
            int i6 = this.selectedIndex;
            int[] iArr = this.labelWidths;
            // An out-of-range selection gives the indicator zero width instead of reading past the end
            // of labelWidths.
            layoutIndicator(measureContentWidth, (i6 < 0 || i6 >= iArr.length) ? 0 : iArr[i6]);
        }
        Iterator it = this.labelViews.iterator();
        int i7 = 0;
        while (it.hasNext()) {
            View view = (View) it.next();
            int i8 = i7 + 1;
            if (i7 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // The label's left edge is edgePadding plus each width and 2dp gap, summed over what
            // b6.l_2.b1 returns for widthList and this index. The second loop repeats that sum and
            // adds the label's own width to find the right edge.
            Iterator it2 = b6.l_2.b1(widthList, i7).iterator();
            int i9 = 0;
            while (it2.hasNext()) {
                i9 += ((Number) it2.next()).intValue() + viewDpToPx;
            }
            int i10 = this.edgePadding;
            int i11 = i9 + i10;
            Iterator it3 = b6.l_2.b1(widthList, i7).iterator();
            int i12 = 0;
            while (it3.hasNext()) {
                i12 += ((Number) it3.next()).intValue() + viewDpToPx;
            }
            // Labels span the full height, not just the inset band, so their tap area covers the
            // whole control.
            view.layout(i11, 0, i12 + i10 + this.labelWidths[i7], i5);
            i7 = i8;
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        int i3;
        // An unspecified width spec becomes Integer.MAX_VALUE, which later skips the fit-to-width
        // shrinking.
        if (View.MeasureSpec.getMode(i) == View.MeasureSpec.UNSPECIFIED) {
            i3 = Integer.MAX_VALUE;
        } else {
            i3 = View.MeasureSpec.getSize(i);
        }
        List list = this.labelViews;
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        int i4 = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            TextView textView = (TextView) it.next();
            // Labels are measured without limits only to find the tallest one; their widths come
            // from the text measurement below.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            i4 = Math.max(i4, textView.getMeasuredHeight());
            TextPaint textPaint = new TextPaint(textView.getPaint());
            Context context = getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Text is measured with the weight-600 face used by the selected label, plus
            // horizontal padding, so a label needs no more room once it is selected.
            textPaint.setTypeface(TypefaceCache.INSTANCE.getInterTypeface(context, 600));
            arrayList.add(Integer.valueOf(((int) ((float) Math.ceil(textPaint.measureText(textView.getText().toString())))) + textView.getPaddingLeft() + textView.getPaddingRight()));
        }
        int viewDpToPx = ViewStyles.viewDpToPx(this, 2.0f);
        int viewDpToPx2 = ViewStyles.viewDpToPx(this, this.itemPaddingDp);
        int viewDpToPx3 = ViewStyles.viewDpToPx(this, this.minItemWidthDp);
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            // Each item gets the larger of the minimum width and its text plus itemPadding on both
            // sides. For example, 40 px of text with 12 px padding and a 48 px minimum gives 64.
            arrayList2.add(Integer.valueOf(Math.max(viewDpToPx3, (viewDpToPx2 * 2) + ((Number) it2.next()).intValue())));
        }
        int i5 = this.edgePadding;
        if (i3 != Integer.MAX_VALUE) {
            int a1 = b6.l_2.a1(arrayList2);
            int size = arrayList2.size();
            int i6 = i3 - (i5 * 2);
            int i7 = size - 1;
            if (i7 < 0) {
                i7 = 0;
            }
            // i8 is the room left for items after edgePadding on both sides and a 2dp gap between
            // each pair of neighbors. With a width of 300, an edge of 3 and three items with 2 px
            // gaps, it is 290.
            int i8 = i6 - (i7 * viewDpToPx);
            if (a1 > i8 && a1 > 0) {
                // Shrink all items proportionally to fit the available width
                ArrayList arrayList3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    // The long arithmetic keeps width times room from overflowing an int. With
                    // widths 100 and 100, an a1 of 200 and a room of 150, each width becomes 75.
                    int longValue = (int) (((long) ((Number) it3.next()).intValue() * i8) / a1);
                    if (longValue < 0) {
                        longValue = 0;
                    }
                    arrayList3.add(Integer.valueOf(longValue));
                }
                arrayList2 = arrayList3;
            }
        }
        this.labelWidths = b6.l_2.g1(arrayList2);
        int a12 = b6.l_2.a1(arrayList2);
        int size2 = arrayList2.size() - 1;
        if (size2 < 0) {
            size2 = 0;
        }
        // The measured width adds the gaps between items and both edge paddings to the a1 of the
        // final widths.
        int i9 = (viewDpToPx * size2) + a12 + (i5 * 2);
        int viewDpToPx4 = ViewStyles.viewDpToPx(this, 6.0f);
        // The content band is at least 32dp and at least the tallest label plus 6dp above and
        // below. The view itself is at least 48dp, and verticalInset centers the band, so a 40 px
        // band in a 48 px view leaves 4 px on each side.
        int max = Math.max(ViewStyles.viewDpToPx(this, 32.0f), (viewDpToPx4 * 2) + i4);
        int max2 = Math.max(ViewStyles.viewDpToPx(this, 48.0f), max);
        this.verticalInset = (max2 - max) / 2;
        setMeasuredDimension(i9, max2);
        this.highlightView.measure(View.MeasureSpec.makeMeasureSpec(i9, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY));
        Iterator it4 = this.labelViews.iterator();
        int i10 = 0;
        while (it4.hasNext()) {
            View view = (View) it4.next();
            int i11 = i10 + 1;
            if (i10 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(this.labelWidths[i10], View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(max2, View.MeasureSpec.EXACTLY));
            i10 = i11;
        }
    }

    public final void select(int i, boolean z) {
        int size = this.labels.size() - 1;
        int i2 = 0;
        // The requested index goes through c0.d_2.y with 0 and the last label index before
        // anything else uses it.
        this.selectedIndex = c0.d_2.y(i, 0, size);
        updateLabelStyles(z);
        ValueAnimator valueAnimator = this.indicatorAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Animation needs a request, a laid-out width, a shown view and system animations turned
        // on. Otherwise the indicator jumps straight to its target.
        if (z && getWidth() > 0 && isShown()) {
            Context context = getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            if (MotionUtils.areAnimationsEnabled(context)) {
                // The current left and width are captured before the animator starts and are
                // passed to IndicatorUpdateListener together with the target left and width, for a
                // 160 ms run.
                final int i3 = this.indicatorLeft;
                final int i4 = this.indicatorWidth;
                final int measureContentWidth = measureContentWidth();
                final int[] iArr = this.labelWidths;
                int i5 = this.selectedIndex;
                if (i5 >= 0 && i5 < iArr.length) {
                    i2 = iArr[i5];
                }
                final int i6 = i2;
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(160L);
                ofFloat.setInterpolator(MotionUtils.getFastInterpolator());
                ofFloat.addUpdateListener(new IndicatorUpdateListener(this, i3, measureContentWidth, i4, i6));
                ofFloat.start();
                this.indicatorAnimator = ofFloat;
                return;
            }
        }
        int measureContentWidth2 = measureContentWidth();
        int i7 = this.selectedIndex;
        int[] iArr2 = this.labelWidths;
        if (i7 >= 0 && i7 < iArr2.length) {
            i2 = iArr2[i7];
        }
        layoutIndicator(measureContentWidth2, i2);
    }

    public final void setOnSelect(Function1 callback) {
        this.onSelect = callback;
    }

    public final void updateLabelStyles(boolean z) {
        int i2 = 0;
        for (Object obj : this.labelViews) {
            int i3 = i2 + 1;
            if (i2 >= 0) {
                TextView textView = (TextView) obj;
                int i4;
                // The selected label gets its own color and the weight-600 face, and the others
                // get weight 500. When z is true, the color change is animated.
                if (i2 == this.selectedIndex) {
                    i4 = DesignTokens.TEXT_CHIP_ACTIVE;
                } else {
                    i4 = DesignTokens.TEXT_MUTED;
                }
                Context context = getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                textView.setTypeface(TypefaceCache.INSTANCE.getInterTypeface(context, i2 == this.selectedIndex ? 600 : 500));
                if (z) {
                    AppSettings.animateTextColor(textView, i4);
                } else {
                    textView.setTextColor(i4);
                }
                textView.setSelected(i2 == this.selectedIndex);
                i2 = i3;
            } else {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    /**
     * Returns the indicator's left edge: edgePadding plus each width and 2dp gap, summed over what
     * b6.l_2.b1 returns for widthList and selectedIndex.
     */
    public final int measureContentWidth() {
        List widthList = b6.j_2.k0(this.labelWidths);
        int i = this.selectedIndex;
        int viewDpToPx = ViewStyles.viewDpToPx(this, 2.0f);
        Iterator it = b6.l_2.b1(widthList, i).iterator();
        int i2 = 0;
        while (it.hasNext()) {
            i2 += ((Number) it.next()).intValue() + viewDpToPx;
        }
        return i2 + this.edgePadding;
    }
}
