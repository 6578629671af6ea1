/*
 * Horizontal tab strip that keeps one tab centred. onMeasure pads the inner LinearLayout by half
 * the view width on each side, so even the first and last tab can reach the middle. Each finger
 * release and each scroll change without a touch reposts autoSettleTask with a 90 ms delay. fling
 * is replaced by a smooth scroll to a nearby tab. settleOnRest picks the tab nearest the centre,
 * reports a new selection to onSelect and scrolls it exactly to the centre. pendingScrollX
 * remembers the target of the running smooth scroll, and Integer.MIN_VALUE means none.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class TabScrollView extends HorizontalScrollView {
    public final Paint fadePaint;
    /**
     * Width the fade shader was last built for. It starts at 0, so the first draw at a real width
     * builds it.
     */
    public int lastGradientWidth;
    public Function1 onSelect;
    public final androidx.activity.i_2 autoSettleTask;
    /**
     * A List of tag strings, indexed like the children of tabLayout. settleOnRest reads its
     * entries as strings, logs the matching tabTags entry and passes the entry to onSelect.
     */
    public Object tabItems;
    public final LinearLayout tabLayout;
    public String selectedTag;
    public Object tabTags;
    /**
     * Set at start and whenever the padding changes, so the next layout jumps straight to the
     * selected tag.
     */
    public boolean needsCenter;
    public int pendingScrollX;
    public boolean touching;

    public TabScrollView(MainActivity activity) {
        super(activity);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        this.tabLayout = linearLayout;
        this.fadePaint = new Paint();
        Object emptyList = kotlin.collections.CollectionsKt.emptyList();
        this.tabItems = emptyList;
        this.tabTags = emptyList;
        this.pendingScrollX = Integer.MIN_VALUE;
        this.autoSettleTask = new androidx.activity.i_2(11, this);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(2);
        addView(linearLayout, new FrameLayout.LayoutParams(-2, -1));
        this.needsCenter = true;
    }

    private static final void settleOnRest(TabScrollView tabScrollView) {
        // No settling while a finger is down, before the view has a width, or when there are no
        // tabs.
        if (tabScrollView.touching || tabScrollView.getWidth() <= 0 || ((List) tabScrollView.tabItems).isEmpty()) {
            return;
        }
        ArrayList tabCenters = tabScrollView.tabCenters();
        // Child count and item count must agree, because one index is used both for tabItems and
        // for tabLayout.getChildAt.
        if (tabCenters.size() != ((List) tabScrollView.tabItems).size()) {
            return;
        }
        float scrollX = tabScrollView.getScrollX();
        // Centre of the visible area in content coordinates. For example, width 400 and scrollX
        // 100 give 300, and tab centres 250 and 330 give distances 50 and 30, so index 1 wins.
        // Because the comparison is strict, a tie keeps the earlier index.
        float width = (tabScrollView.getWidth() / 2.0f) + scrollX;
        int size = tabCenters.size();
        Integer num = null;
        float closest = Float.MAX_VALUE;
        for (int i2 = 0; i2 < size; i2++) {
            float floatValue = ((Number) tabCenters.get(i2)).floatValue();
            float distance = Math.abs(floatValue - width);
            if (distance < closest) {
                num = i2;
                closest = distance;
            }
        }
        if (num != null) {
            int intValue = num.intValue();
            String str = (String) ((List) tabScrollView.tabItems).get(intValue);
            if (!kotlin.jvm.internal.Intrinsics.areEqual(str, tabScrollView.selectedTag)) {
                tabScrollView.selectedTag = str;
                Log.i("QualaZa", "tabs: rest on " + t2.j_2.S((List) tabScrollView.tabTags, intValue));
                Function1 listener = tabScrollView.onSelect;
                if (listener != null) {
                    listener.invoke(str);
                }
            }
            // The scroll to the centre runs even when the tag has not changed, so a strip resting
            // partly between two tabs still snaps into place.
            View childAt = tabScrollView.tabLayout.getChildAt(intValue);
            if (childAt != null) {
                tabScrollView.scrollToCenter(tabScrollView.centerOffset(childAt));
            }
        }
    }

    public static void settle(TabScrollView instance) {
        settleOnRest(instance);
    }

    /**
     * Returns the centring offset of the first child whose view tag equals selectedTag. With no
     * match it returns the current scrollX, so onLayout leaves the position unchanged.
     */
    public final int scrollTargetForTag() {
        LinearLayout linearLayout = this.tabLayout;
        int childCount = linearLayout.getChildCount();
        Iterable range = h0.h_2.B(0, childCount);
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (it.hasNext()) {
            arrayList.add(linearLayout.getChildAt(((m3.c_2) it).nextInt()));
        }
        String tag = this.selectedTag;
        View view = null;
        for (int i = 0; i < arrayList.size(); i++) {
            View child = (View) arrayList.get(i);
            if (kotlin.jvm.internal.Intrinsics.areEqual(child.getTag(), tag)) {
                view = child;
                break;
            }
        }
        return view != null ? centerOffset(view) : getScrollX();
    }

    /**
     * Smooth scrolling starts only for a new target. A repeat request for the same pending target
     * is ignored, and reaching the target clears the pending value.
     */
    public final void scrollToCenter(int scrollX) {
        if (scrollX == getScrollX()) {
            this.pendingScrollX = Integer.MIN_VALUE;
        } else if (scrollX != this.pendingScrollX) {
            this.pendingScrollX = scrollX;
            smoothScrollTo(scrollX, 0);
        }
    }

    /**
     * Offset that puts the view's centre at the middle of this view. For example, left 500, width
     * 100 and strip width 400 give 500 + 50 − 200 = 350.
     */
    public final int centerOffset(View view) {
        return view.getLeft() + (view.getWidth() / 2) - (getWidth() / 2);
    }

    @Override // android.widget.HorizontalScrollView, android.view.View
    public final void dispatchDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.dispatchDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int i = this.lastGradientWidth;
        int width = getWidth();
        Paint paint = this.fadePaint;
        // The gradient is rebuilt only when the width changes. Both ends share one colour, and the
        // band from 0.3455 to 0.65 of the width uses 0.
        if (i != width) {
            this.lastGradientWidth = getWidth();
            paint.setShader(new LinearGradient(0.0f, 0.0f, getWidth(), 0.0f, new int[]{-436207616, 0, 0, -436207616}, new float[]{0.0f, 0.3455f, 0.65f, 1.0f}, Shader.TileMode.CLAMP));
        }
        int save = canvas.save();
        // Translating by scrollX keeps the overlay fixed over the visible area instead of moving
        // with the scrolled content.
        canvas.translate(getScrollX(), 0.0f);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), paint);
        canvas.restoreToCount(save);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "ev");
        int actionMasked = motionEvent.getActionMasked();
        androidx.activity.i_2 settleTask = this.autoSettleTask;
        // Action 0 is ACTION_DOWN: touching is set, any pending target is forgotten and a queued
        // settle is cancelled. Action 1 (ACTION_UP) and action 3 (ACTION_CANCEL) clear touching
        // before super runs.
        if (actionMasked != 0) {
            if (actionMasked == 1 || actionMasked == 3) {
                this.touching = false;
            }
        } else {
            this.touching = true;
            this.pendingScrollX = Integer.MIN_VALUE;
            removeCallbacks(settleTask);
        }
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        // After release the settle task is reposted, so it runs 90 ms later unless more scrolling
        // pushes it back.
        if (motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3) {
            removeCallbacks(settleTask);
            postDelayed(settleTask, 90L);
        }
        return dispatchTouchEvent;
    }

    @Override // android.widget.HorizontalScrollView
    public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (getScrollX() == this.pendingScrollX) {
            this.pendingScrollX = Integer.MIN_VALUE;
        }
        // Each scroll step without a touch pushes the settle back by another 90 ms, so settling
        // happens only after the motion stops.
        if (!this.touching) {
            androidx.activity.i_2 settleTask = this.autoSettleTask;
            removeCallbacks(settleTask);
            postDelayed(settleTask, 90L);
        }
    }

    /**
     * Centre x of each child in tabLayout coordinates, which include the half-width padding, in
     * child order.
     */
    public final ArrayList tabCenters() {
        LinearLayout linearLayout = this.tabLayout;
        m3.b_2 range = h0.h_2.B(0, linearLayout.getChildCount());
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(range, 10));
        m3.c_2 it = (m3.c_2) range.iterator();
        while (it.hasNext()) {
            arrayList.add(linearLayout.getChildAt(it.nextInt()));
        }
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            View view = (View) it2.next();
            arrayList2.add(Float.valueOf(view.getLeft() + (view.getWidth() / 2.0f)));
        }
        return arrayList2;
    }

    @Override // android.widget.HorizontalScrollView
    public final void fling(int velocityX) {
        Integer nearestIndex;
        ArrayList tabCenters = tabCenters();
        // Without calling super, a fling becomes a smooth scroll to one tab. The tab nearest the
        // current centre and the tab nearest a point 0.12 × velocity ahead are both looked up. For
        // example, centre 300 and velocity 1000 look near 420. The projected index goes to
        // h0.h_2.f with the current index − 2 and + 2.
        float width = (getWidth() / 2.0f) + getScrollX();
        float velocity = velocityX;
        Integer nearestIndex2 = LayoutUtils.nearestIndex(tabCenters, width);
        if (nearestIndex2 != null) {
            int intValue = nearestIndex2.intValue();
            Integer nearestIndex3 = LayoutUtils.nearestIndex(tabCenters, (0.12f * velocity) + width);
            if (nearestIndex3 != null) {
                int intValue2 = nearestIndex3.intValue();
                int i = intValue - 2;
                nearestIndex = h0.h_2.f(intValue2, i, intValue + 2);
            } else {
                nearestIndex = null;
            }
        } else {
            nearestIndex = null;
        }
        // When either lookup returns null, the fling does nothing. checkNotNullExpressionValue
        // throws if the chosen index has no child.
        if (nearestIndex != null) {
            int intValue3 = nearestIndex.intValue();
            View childAt = this.tabLayout.getChildAt(intValue3);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
            scrollToCenter(centerOffset(childAt));
        }
    }

    public final Function1 getOnSelect() {
        return this.onSelect;
    }

    @Override // android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // The jump uses scrollTo, not the animated scrollToCenter, so the strip appears already
        // centred after a layout.
        if (this.needsCenter) {
            this.needsCenter = false;
            scrollTo(scrollTargetForTag(), 0);
        }
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Half the measured width becomes the padding on each side. A width of 400 gives 200 at
        // both ends. Any change in this value requests a new centring.
        int size = View.MeasureSpec.getSize(widthMeasureSpec) / 2;
        LinearLayout linearLayout = this.tabLayout;
        if (linearLayout.getPaddingLeft() != size) {
            linearLayout.setPadding(size, 0, size, 0);
            this.needsCenter = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setOnSelect(Function1 listener) {
        this.onSelect = listener;
    }
}
