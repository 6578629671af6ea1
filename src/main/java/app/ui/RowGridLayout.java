/*
 * Lays out children in a four-column grid in two passes that share state. onMeasure fixes every
 * child to one column width with unbounded height, stores each row's tallest child in rowHeights
 * and reports the total height. onLayout then walks the children again and places each one from
 * columnWidth and rowHeights. So onLayout depends on an earlier onMeasure having run for the same
 * set of children.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import b6.l_2;

// Four columns separated by a 12dp gap; rows are 16dp apart and as tall as their tallest child.
public final class RowGridLayout extends ViewGroup {
    /**
     * Per-row heights in pixels, indexed by row. Each onMeasure replaces the whole list, and
     * readers cast it back to List.
     */
    public Object rowHeights;
    public int columnWidth;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, density 2.625
        // gives 31.5 + 0.5 = 32 px.
        int padding = (int) (getResources().getDisplayMetrics().density * 12.0F + 0.5F);
        int verticalSpacing = (int) (getResources().getDisplayMetrics().density * 16.0F + 0.5F);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int column = i % 4;
            int x = column * (columnWidth + padding);
            int row = i / 4;
            int y = 0;
            // y is the sum of all earlier row heights plus one gap after each. With heights [100,
            // 80] and a 42 px gap, row 2 starts at 100 + 42 + 80 + 42 = 264.
            for (int j = 0; j < row; j++) {
                y += ((Number) ((List) rowHeights).get(j)).intValue() + verticalSpacing;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            child.layout(x, y, x + childWidth, y + childHeight);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int padding = (int) (getResources().getDisplayMetrics().density * 12.0F + 0.5F);
        // Three gaps sit between four columns. At 1080 px wide with a 32 px gap, each column is
        // (1080 - 96) / 4 = 246. Very narrow widths are clamped to 0.
        columnWidth = Math.max(0, (availableWidth - padding * 3) / 4);
        List rowHeights = new ArrayList();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            int row = i / 4;
            // i / 4 grows by one every four children, so rows are reached in order. A row's slot
            // is appended exactly when its first child appears.
            if (row == rowHeights.size()) {
                rowHeights.add(0);
            }
            int currentMax = ((Number) rowHeights.get(row)).intValue();
            int childHeight = child.getMeasuredHeight();
            rowHeights.set(row, Math.max(currentMax, childHeight));
        }
        this.rowHeights = rowHeights;

        int verticalSpacing = (int) (getResources().getDisplayMetrics().density * 16.0F + 0.5F);
        // With no children the height is 0. Otherwise it is the l_2.a1 value of rowHeights plus
        // one 16dp gap between each pair of rows.
        int totalHeight = rowHeights.isEmpty() ? 0 : l_2.a1(rowHeights) + (rowHeights.size() - 1) * verticalSpacing;
        setMeasuredDimension(availableWidth, totalHeight);
    }

    public RowGridLayout(Context context) {
        super(context);
    }
}
