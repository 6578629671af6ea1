/*
 * Lays children out in rows that wrap when the next child would pass the available width, with
 * spacing between items and between rows. onMeasure measures every visible child and stores its
 * offset in childX and childY. onLayout then places each child at that offset plus padding, so a
 * layout must follow a measure over the same children. With centered set, each child gets an exact
 * width of half the row less spacing, which gives two per row, and every cell in a row is
 * stretched to the row's tallest height.
 */
package app.ui3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class FlowLayout extends ViewGroup {
    public final int spacing;
    public final boolean centered;
    /**
     * These arrays are indexed by child position, including GONE children, whose entries stay 0.
     */
    public int[] childX = {}, childY = {};

    public FlowLayout(Context context, int spacing, boolean centered) {
        super(context);
        this.spacing = spacing;
        this.centered = centered;
    }

    @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            var child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int x = getPaddingLeft() + childX[i];
            int y = getPaddingTop() + childY[i];
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureMode) {
        int availW = Math.max(0, View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        childX = new int[getChildCount()]; childY = new int[getChildCount()];
        int[] rowOf = new int[getChildCount()];
        var rowHeights = new ArrayList<Integer>();
        int x = 0, y = 0, row = 0, rowH = 0, maxW = 0;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            var child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (centered) {
                // For example, availW 300 and spacing 20 give cells 140 wide. The first sits at x
                // 0, and the second at 160 ends at exactly 300, so it fits. The third starts at
                // 320, so it wraps.
                int cellW = Math.max(0, (availW - spacing) / 2);
                child.measure(View.MeasureSpec.makeMeasureSpec(cellW, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            } else child.measure(View.MeasureSpec.makeMeasureSpec(availW, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // Wrap to next row
            if (x > 0 && x + w > availW) {
                // The x > 0 test keeps a child wider than the row on its own row instead of
                // wrapping before anything is placed. The finished row's height is saved for the
                // centered pass.
                rowHeights.add(rowH);
                y += rowH + spacing; row++; rowH = 0; x = 0;
            }
            childX[i] = x; childY[i] = y; rowOf[i] = row;
            x += w + spacing; rowH = Math.max(rowH, child.getMeasuredHeight());
            // x - spacing is the right edge of the child just placed, so trailing spacing never
            // counts toward the width.
            maxW = Math.max(maxW, x - spacing);
        }
        // The last row is added after the loop, so rowHeights has one entry per row, even with no
        // visible children.
        rowHeights.add(rowH);
        // Centered: equalize each row to its tallest cell
        if (centered) {
            for (int i = 0, n = getChildCount(); i < n; i++) {
                var child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                int h = rowHeights.get(rowOf[i]);
                if (child.getMeasuredHeight() != h) {
                    // The cell keeps its measured width and is forced to the row height, and only
                    // cells whose height differs are measured again.
                    child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                }
            }
        }
        int totalH = y + rowH + getPaddingTop() + getPaddingBottom();
        // The height spec is not consulted; the height is always the content height plus padding.
        int finalW = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY ? View.MeasureSpec.getSize(widthMeasureSpec) : maxW + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(finalW, totalH);
    }
}
