/*
 * Draws a background with a sliding highlight over one child of a row. The offset field is read on
 * every draw and may be fractional. The highlight's left and right edges are interpolated between
 * the child at the whole part of offset and the next child, so changing offset and redrawing moves
 * it smoothly. Only the vertical placement comes from this drawable's own bounds.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.camera.AppHelper;

public final class IndicatorDrawable extends Drawable {
    public final InsetDrawable background;
    public final GradientDrawable indicator;
    public final int indicatorInset;
    public float offset;
    public final LinearLayout row;

    public IndicatorDrawable(LinearLayout row, InsetDrawable background, GradientDrawable indicator, int indicatorInset) {
        this.row = row;
        this.background = background;
        this.indicator = indicator;
        this.indicatorInset = indicatorInset;
    }

    @Override
    public final void draw(Canvas canvas) {
        this.background.draw(canvas);
        ViewGroup group = this.row;
        int childCount = group.getChildCount();
        if (childCount != 0) {
            float pos = this.offset;
            childCount--;
            // Interpolate the indicator between the two children around the fractional offset
            float x = AppHelper.coerceInFloat(pos, 0.0f, childCount);
            int index = (int) x;
            int next = Math.min(index + 1, childCount);
            float fraction = x - index;
            View child = group.getChildAt(index);
            View nextChild = group.getChildAt(next);
            // A child with zero width, as before layout, produces no indicator.
            if (child.getWidth() != 0) {
                float left = child.getLeft();
                float newLeft = (nextChild.getLeft() - child.getLeft()) * fraction + left;
                float right = child.getRight();
                float newRight = (nextChild.getRight() - child.getRight()) * fraction + right;
                int top = getBounds().top;
                int inset = this.indicatorInset;
                int bottom = getBounds().bottom - inset;
                GradientDrawable indicatorDrawable = this.indicator;
                // The inset shrinks the indicator only at top and bottom; child left and right
                // edges are used as x positions unchanged.
                indicatorDrawable.setBounds((int) newLeft, top + inset, (int) newRight, bottom);
                indicatorDrawable.draw(canvas);
            }
        }
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        // Only the background follows the bounds; the indicator's bounds are recomputed in every
        // draw.
        this.background.setBounds(bounds);
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
    }
}
