/*
 * A horizontal picker built from EffectItem entries. Each entry is shown as a 20 dp icon or a text
 * label inside a clickable FrameLayout, with a rounded indicator view behind the selected one; the
 * indicator is added first, so the segments draw above it. setExpanded switches between two
 * layouts. In compact layout, a width capped at 179 dp is split into equal segments and the
 * indicator moves by translationX. In expanded layout, onMeasure sizes each segment to its content
 * and records offsets that onLayout and selectIndex use to place the indicator by its real bounds.
 */
package app.overlay;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import app.media.ControlClickListener;
import app.animation.MotionUtils;
import app.ui2.RoundedShapeDrawable;
import app.ui2.TypefaceCache;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class SegmentedControl extends ViewGroup {
    /**
     * This is a listener slot exposed through getOnSelect and setOnSelect; nothing in this class
     * invokes it.
     */
    public Function1 onSelect;
    public boolean expanded;
    public final View indicator;
    /**
     * Padding in pixels (3 dp) kept between the control's edges and both the indicator and the
     * segments.
     */
    public final int inset;
    public final ArrayList itemContainers;
    /**
     * Left edge of each segment in expanded mode, paired with itemWidths; both are filled only by
     * an expanded onMeasure and stay zero until then.
     */
    public final int[] itemOffsets;
    public final int[] itemWidths;
    public final ArrayList labels;
    public final List items;
    public int selected;
    public float minItemWidth;
    /**
     * The last indicator slide; it is cancelled before a new slide and on every layout, so two
     * movements never overlap.
     */
    public ValueAnimator animator;

    public SegmentedControl(MainActivity activity, List list) {
        super(activity);
        this.items = list;
        this.inset = ViewStyles.dpToPx(getContext(), 3.0f);
        View viewView = new View(activity);
        viewView.setBackground(new RoundedShapeDrawable(-218103809, ViewHelper.viewDpToPx(viewView, 15.0f)));
        this.indicator = viewView;
        this.itemOffsets = new int[list.size()];
        this.itemWidths = new int[list.size()];
        this.itemContainers = new ArrayList();
        this.labels = new ArrayList();
        setBackground(new RoundedShapeDrawable(352321535, ViewHelper.viewDpToPx(this, 18.0f)));
        addView(viewView);
        int i2 = 0;
        for (Object obj : this.items) {
            int i3 = i2 + 1;
            EffectItem effectItem = (EffectItem) obj;
            int i4 = effectItem.iconRes;
            View view;
            // A non-zero iconRes takes precedence over the name, and a null name becomes an empty
            // label.
            if (i4 != 0) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(i4);
                view = imageView;
            } else {
                String str = effectItem.name;
                if (str == null) {
                    str = "";
                }
                TextView textView = ViewStyles.createTextView(activity, str, 14.0f, -2130706433, TypefaceCache.INSTANCE.getInterTypeface(activity, 500), 0.0f);
                textView.setGravity(Gravity.CENTER);
                view = textView;
            }
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setClickable(true);
            frameLayout.setContentDescription(effectItem.description);
            FrameLayout.LayoutParams layoutParams;
            if (i4 != 0) {
                layoutParams = new FrameLayout.LayoutParams(ViewStyles.dpToPx(frameLayout.getContext(), 20.0f), ViewStyles.dpToPx(frameLayout.getContext(), 20.0f), Gravity.CENTER);
            } else {
                layoutParams = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
            }
            frameLayout.addView(view, layoutParams);
            // Each segment's click listener receives this control and the segment's position in
            // the list.
            frameLayout.setOnClickListener(new ControlClickListener(this, i2, 3));
            this.itemContainers.add(frameLayout);
            this.labels.add(view);
            addView(frameLayout);
            i2 = i3;
        }
        updateLabelColors();
    }

    public final void updateLabelColors() {
        int i = 0;
        for (Object obj : this.labels) {
            int i2 = i + 1;
            View view = (View) obj;
            // The selected segment takes one of two highlight colours depending on expanded, and
            // all others share a dimmer colour. Text labels also switch to weight 600 when
            // selected and 500 otherwise.
            int i4 = i == this.selected ? this.expanded ? -15198184 : -14146010 : -2130706433;
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextColor(i4);
                Context context = getContext();
                textView.setTypeface(TypefaceCache.INSTANCE.getInterTypeface(context, i == this.selected ? 600 : 500));
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(i4, PorterDuff.Mode.SRC_IN);
            }
            i = i2;
        }
    }

    public final void selectIndex(int i, boolean z) {
        List list = this.items;
        this.selected = c0.d_2.y(i, 0, list.size() - 1);
        updateLabelColors();
        int i1 = this.inset;
        View view = this.indicator;
        if (this.expanded) {
            // Segments have individual widths here, so the indicator is moved by re-layout.
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            int[] iArr = this.itemOffsets;
            // In expanded mode the indicator is moved only after onMeasure has given the selected
            // segment a positive width. Before that, the call just records the selection and
            // recolours the labels, and the next layout places the indicator.
            if (iArr.length == list.size()) {
                int[] iArr2 = this.itemWidths;
                if (iArr2[this.selected] > 0) {
                    float left = view.getLeft();
                    float right = view.getRight();
                    int offset = iArr[this.selected];
                    float targetLeft = offset;
                    float targetRight = offset + iArr2[this.selected];
                    int height = getHeight();
                    // The slide animates only when requested, after the control has been laid out
                    // and while animations are enabled; otherwise it falls through to an immediate
                    // layout at the target bounds.
                    if (z && getWidth() > 0) {
                        if (MotionUtils.areAnimationsEnabled(getContext())) {
                            ValueAnimator slide = ValueAnimator.ofFloat(0.0f, 1.0f);
                            slide.setDuration(160L);
                            slide.setInterpolator(MotionUtils.getFastInterpolator());
                            // The listener receives the indicator's current left and right edges,
                            // the target edges and the height, and the slide lasts 160 ms.
                            slide.addUpdateListener(new IndicatorSlideListener(this, left, targetLeft, right, targetRight, height));
                            slide.start();
                            this.animator = slide;
                            return;
                        }
                    }
                    view.layout((int) targetLeft, i1, (int) targetRight, height - i1);
                }
            }
            return;
        }
        // Compact mode divides to a whole segment width before multiplying. Example: a width of
        // 179 px, an inset of 3 and three items give 173 / 3 = 57, so index 2 translates by 114
        // px.
        float translation = (getWidth() - i1 * 2) / list.size() * this.selected;
        view.animate().cancel();
        if (z && getWidth() > 0) {
            androidx.activity.m_2.u(view.animate().translationX(translation).setDuration(160L));
            return;
        }
        view.setTranslationX(translation);
    }

    public final void setExpanded(float minWidth, boolean z) {
        if (this.expanded == z && this.minItemWidth == minWidth) {
            return;
        }
        this.expanded = z;
        this.minItemWidth = minWidth;
        // Expanded mode uses radii of 20 and 17 dp instead of 18 and 15; in both cases the
        // indicator's radius is the container's radius minus the 3 dp inset.
        setBackground(new RoundedShapeDrawable(352321535, ViewHelper.viewDpToPx(this, z ? 20.0f : 18.0f)));
        this.indicator.setBackground(new RoundedShapeDrawable(-218103809, ViewHelper.viewDpToPx(this, z ? 17.0f : 15.0f)));
        for (Object obj : this.labels) {
            View view = (View) obj;
            TextView textView;
            if (view instanceof TextView) {
                textView = (TextView) view;
            } else {
                textView = null;
            }
            if (textView != null) {
                textView.setTextSize(z ? 15.0f : 14.0f);
            }
        }
        // Segment widths depend on text size and minItemWidth, so a new measure and layout pass is
        // needed.
        requestLayout();
    }

    public final Function1 getOnSelect() {
        return this.onSelect;
    }

    public final int getSelected() {
        return this.selected;
    }

    @Override // android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        ArrayList arrayList = this.itemContainers;
        View view = this.indicator;
        int i5 = this.inset;
        int i6 = 0;
        // This relies on the offsets and widths from the preceding onMeasure. A slide in progress
        // is cancelled and the translation reset, so any relayout snaps the indicator onto the
        // selected segment.
        if (this.expanded) {
            int i7 = i4 - i2;
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            view.animate().cancel();
            view.setTranslationX(0.0f);
            int iArr = this.itemOffsets[this.selected];
            int i8 = this.itemWidths[this.selected] + iArr;
            int i9 = i7 - i5;
            view.layout(iArr, i5, i8, i9);
            for (Object obj : arrayList) {
                FrameLayout frameLayout = (FrameLayout) obj;
                int iArr2 = this.itemOffsets[i6];
                frameLayout.layout(iArr2, i5, this.itemWidths[i6] + iArr2, i9);
                i6++;
            }
            return;
        }
        view.setTranslationX(0.0f);
        // Compact segments are equal. Example: with 179 px across, an inset of 3 and two items,
        // each segment is 86 px, at 3–89 and 89–175, which leaves 4 px on the right.
        int size = ((i3 - i) - (i5 * 2)) / this.items.size();
        int i10 = (i4 - i2) - i5;
        view.layout(i5, i5, i5 + size, i10);
        view.animate().cancel();
        view.setTranslationX(this.selected * size);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((FrameLayout) it.next()).layout((i6 * size) + i5, i5, ((i6 + 1) * size) + i5, i10);
            i6++;
        }
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        ArrayList arrayList = this.itemContainers;
        View view = this.indicator;
        int i3 = this.inset;
        if (this.expanded) {
            // Expanded segments are separated by a 2 dp gap, and the row starts at the inset.
            int gap = ViewStyles.dpToPx(getContext(), 2.0f);
            int size = this.items.size();
            int edge = i3;
            for (int i4 = 0; i4 < size; i4++) {
                View view2 = (View) this.labels.get(i4);
                int contentWidth;
                if (view2 instanceof TextView) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    Context context = getContext();
                    // Text is measured at weight 600, the selected weight, so a segment does not
                    // widen when it becomes selected.
                    paint.setTypeface(TypefaceCache.INSTANCE.getInterTypeface(context, 600));
                    paint.setTextSize(((TextView) view2).getTextSize());
                    contentWidth = (int) Math.ceil(paint.measureText(((TextView) view2).getText().toString()));
                } else {
                    contentWidth = ViewStyles.dpToPx(getContext(), 20.0f);
                }
                // The width is the content plus 24 dp, never below minItemWidth. Example at
                // density 1 with minItemWidth 60: a 30 px label gives max(60, 54) = 60.
                this.itemWidths[i4] = Math.max(ViewStyles.dpToPx(getContext(), this.minItemWidth), ViewStyles.dpToPx(getContext(), 24.0f) + contentWidth);
                this.itemOffsets[i4] = edge;
                edge += this.itemWidths[i4] + gap;
            }
            int height = ViewStyles.dpToPx(getContext(), 40.0f);
            // The trailing gap is removed and the right inset added. Example: widths 60 and 74
            // bring the running edge to 3 + 60 + 2 + 74 + 2 = 141, so the width is 142; the height
            // is a fixed 40 dp.
            setMeasuredDimension((edge - gap) + i3, height);
            int size2 = this.items.size();
            for (int i5 = 0; i5 < size2; i5++) {
                ((FrameLayout) arrayList.get(i5)).measure(View.MeasureSpec.makeMeasureSpec(this.itemWidths[i5], View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height - (i3 * 2), View.MeasureSpec.EXACTLY));
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidths[this.selected], View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height - (i3 * 2), View.MeasureSpec.EXACTLY));
            return;
        }
        // An UNSPECIFIED width mode imposes no limit, so the width becomes the 179 dp cap.
        int availableWidth = View.MeasureSpec.getMode(i) == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : View.MeasureSpec.getSize(i);
        int width = Math.min(ViewStyles.dpToPx(getContext(), 179.0f), availableWidth);
        int height = ViewStyles.dpToPx(getContext(), 36.0f);
        setMeasuredDimension(width, height);
        // Every segment and the indicator get the same size; an empty item list would divide by
        // zero here.
        int iMakeMeasureSpec = View.MeasureSpec.makeMeasureSpec((width - (i3 * 2)) / this.items.size(), View.MeasureSpec.EXACTLY);
        int iMakeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height - (i3 * 2), View.MeasureSpec.EXACTLY);
        view.measure(iMakeMeasureSpec, iMakeMeasureSpec2);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((FrameLayout) it.next()).measure(iMakeMeasureSpec, iMakeMeasureSpec2);
        }
    }

    public final void setOnSelect(Function1 listener) {
        this.onSelect = listener;
    }
}
