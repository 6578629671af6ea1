/*
 * Arranges the views in cards into three equal columns separated by 8 dp, with rows 16 dp apart.
 * onMeasure must run first: it measures each entry at the column width and sets the total height.
 * onLayout then places each view by its list index, so the order of cards decides which cell each
 * view gets.
 */
package app.pack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ui2.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class TripleColumnLayout extends ViewGroup {
    /**
     * Every entry must be a SelectableItemView, because onMeasure casts each one.
     */
    public final ArrayList cards = new ArrayList();

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = ((right - left) - getPaddingLeft()) - getPaddingRight();
        int viewDpToPx = (int) ViewHelper.viewDpToPx(this, 8.0f);
        // Two 8 dp gaps separate three columns; for example, 300 px of inner width with 8 px gaps
        // gives (300 - 16) / 3 = 94 px per column.
        int columnWidth = (paddingLeft - (viewDpToPx * 2)) / 3;
        Iterator it = this.cards.iterator();
        int index = 0;
        while (it.hasNext()) {
            View view = (View) it.next();
            // index % 3 picks the column and index / 3 the row; with 94 px columns, index 4 lands
            // in column 1 at paddingLeft + 102.
            int childLeft = (((int) ViewHelper.viewDpToPx(this, 8.0f)) + columnWidth) * (index % 3) + getPaddingLeft();
            int childTop = (view.getMeasuredHeight() + ((int) ViewHelper.viewDpToPx(this, 16.0f))) * (index / 3);
            view.layout(childLeft, childTop, childLeft + columnWidth, view.getMeasuredHeight() + childTop);
            index++;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int paddingLeft = size - getPaddingLeft();
        int paddingRight = paddingLeft - getPaddingRight();
        int viewDpToPx = (int) ViewHelper.viewDpToPx(this, 8.0f);
        int childWidth = (paddingRight - (viewDpToPx * 2)) / 3;
        ArrayList arrayList = this.cards;
        Iterator it = arrayList.iterator();
        int contentHeight = 0;
        int rowHeight = 0;
        while (it.hasNext()) {
            Object next = it.next();
            SelectableItemView selectableItemView = (SelectableItemView) next;
            // The width is fixed at exactly childWidth, while the zero height spec leaves each
            // child free to choose its own height.
            selectableItemView.measure(View.MeasureSpec.makeMeasureSpec(childWidth, 1073741824), 0);
            rowHeight = selectableItemView.getMeasuredHeight();
        }
        // all rows share the height of the last measured child
        int rows = (arrayList.size() + 2) / 3;
        if (rows != 0) {
            contentHeight = (rows - 1) * ((int) ViewHelper.viewDpToPx(this, 16.0f)) + rowHeight * rows;
        }
        setMeasuredDimension(size, getPaddingBottom() + contentHeight);
    }

    public TripleColumnLayout(Context context) {
        super(context);
    }
}
