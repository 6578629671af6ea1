/*
 * Background of a dialog card: a rounded rectangle filled with one colour and edged with a
 * hairline (1dp at the given density) of the edge colour. The fill can change while shown, when
 * the window's blur comes or goes.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class AxisState extends Drawable {
    public final float radius;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public AxisState(float radius, int fillColor, int edgeColor, float density) {
        this.radius = radius;
        fillPaint.setColor(fillColor);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(density);
        edgePaint.setColor(edgeColor);
    }

    public final void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The edge is inset by half its width so the whole hairline lies inside the bounds.
        float inset = edgePaint.getStrokeWidth() / 2.0f;
        rect.set(getBounds());
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        rect.inset(inset, inset);
        canvas.drawRoundRect(rect, radius - inset, radius - inset, edgePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        edgePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        edgePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
