/*
 * A ScrollView that shrinks one content view held in a LinearLayout when its child overflows. It
 * records the content's original width, height and bottom margin, and restores them before every
 * measure. If the child is still taller than the view, it cuts the content height by the overflow
 * and measures again.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class ResizingScrollView extends ScrollView {
    public final View content;
    public int savedBottomMargin;
    public int savedHeight;
    public int savedWidth;

    public ResizingScrollView(Context context, View view) {
        super(context);
        this.content = view;
    }

    public static void applyLayoutParams(View view, LinearLayout.LayoutParams layoutParams, int i, int i2, int i3) {
        // Values are written, and a layout forced on the view and its parent, only when something
        // changed, so repeated measures with the same sizes do not keep asking for layout.
        if (layoutParams.width != i || layoutParams.height != i2 || layoutParams.bottomMargin != i3) {
            layoutParams.width = i;
            layoutParams.height = i2;
            layoutParams.bottomMargin = i3;
            view.forceLayout();
            ViewParent parent = view.getParent();
            View view2 = parent instanceof View ? (View) parent : null;
            if (view2 != null) {
                view2.forceLayout();
            }
        }
    }

    @Override // android.widget.ScrollView, android.view.View
    public final void onMeasure(int i, int i2) {
        LinearLayout.LayoutParams layoutParams;
        View view = this.content;
        ViewGroup.LayoutParams layoutParams2 = view != null ? view.getLayoutParams() : null;
        if (layoutParams2 instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams) layoutParams2;
        } else {
            layoutParams = null;
        }
        if (view != null && layoutParams != null) {
            // A saved height of 0 counts as not yet captured, so the params are read again on any
            // measure while the saved height is still 0.
            if (this.savedHeight == 0) {
                this.savedWidth = layoutParams.width;
                this.savedHeight = layoutParams.height;
                this.savedBottomMargin = layoutParams.bottomMargin;
            }
            // Restoring first means each pass measures the content at full size, and the overflow
            // below is taken from that measure.
            applyLayoutParams(view, layoutParams, this.savedWidth, this.savedHeight, this.savedBottomMargin);
            super.onMeasure(i, i2);
            int measuredHeight = getChildAt(0).getMeasuredHeight() - getMeasuredHeight();
            if (measuredHeight > 0 && View.MeasureSpec.getMode(i2) != 0) {
                // Shrink the content view by the overflow, hiding it if it would drop below half its size
                int i3 = this.savedHeight;
                int max = i3 - Math.max(measuredHeight, 0);
                if (max < ((int) (i3 * 0.5f))) {
                    max = 0;
                }
                // The width scales with the new height. A saved 400 by 300 with 100 px of overflow
                // becomes 266 by 200 and keeps its margin. With 200 px of overflow, 100 is left,
                // which is under half of 300, so width, height and margin all become 0.
                applyLayoutParams(view, layoutParams, (int) (((long) this.savedWidth * max) / i3), max, max != 0 ? this.savedBottomMargin : 0);
                super.onMeasure(i, i2);
                return;
            }
            return;
        }
        super.onMeasure(i, i2);
    }
}
