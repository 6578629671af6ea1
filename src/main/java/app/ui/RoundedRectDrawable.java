/*
 * Draws a filled, optionally stroked rounded rectangle or oval within the drawable's bounds. The
 * constructor resolves default values from a bit mask. draw scales each color's own alpha by the
 * drawable alpha and sizes the fill and stroke rectangles. buildPath turns a rectangle and a
 * radius offset into the shared Path.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundedRectDrawable extends Drawable {
    public final float strokeWidth;
    public final int fillColor;
    public final int strokeColor;
    public final boolean strokeInside;
    public final float[] cornerRadii;
    public final boolean circle;
    public final boolean extendBottom;

    public final Paint fillPaint;
    public final Paint strokePaint;

    public final Path path;

    public int alpha;

    public RoundedRectDrawable(
            int fillColor,
            int strokeColor,
            float strokeWidth,
            float[] cornerRadii,
            int defaultsMask) {
        // Each set bit of defaultsMask replaces an argument by its default value
        if ((defaultsMask & 2) != 0) {
            strokeColor = 0;
        }
        if ((defaultsMask & 4) != 0) {
            strokeWidth = 0f;
        }
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        // Bit 0x10 gives four zero radii. Bits 8, 0x20 and 0x40 work the other way: each one turns
        // strokeInside, circle or extendBottom off when it is set.
        this.cornerRadii = (defaultsMask & 0x10) != 0 ? new float[4] : cornerRadii;
        this.strokeInside = (defaultsMask & 8) == 0;
        this.circle = (defaultsMask & 0x20) == 0;
        this.extendBottom = (defaultsMask & 0x40) == 0;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        path = new Path();
        alpha = 255;
    }

    // Uniform radius
    public RoundedRectDrawable(int fillColor, float radiusPx) {
        // 110 sets bits 2, 4, 8, 0x20 and 0x40. The result has no stroke, is a rounded rectangle
        // rather than an oval, has no bottom extension, and keeps the four given radii.
        this(fillColor, Color.TRANSPARENT, 0f, new float[]{radiusPx, radiusPx, radiusPx, radiusPx}, 110);
    }

    @Override
    public void draw(Canvas canvas) {
        // Example: a fill alpha of 128 with a drawable alpha of 128 gives 128*128/255 = 64 after
        // integer division.
        fillPaint.setAlpha(Color.alpha(fillColor) * alpha / 255);
        strokePaint.setAlpha(Color.alpha(strokeColor) * alpha / 255);

        RectF fullRect = new RectF(getBounds());
        RectF rect = new RectF(fullRect);

        // With an inside stroke, the fill shrinks by the full stroke width. The stroke rectangle
        // below then grows back by half, which puts the stroke's centre line half a width in from
        // the bounds, so its outer edge meets them.
        if (strokeInside && strokeWidth > 0) {
            rect.inset(strokeWidth, strokeWidth);
        }
        if (extendBottom) {
            // Pushes the bottom edge 4000 px down, so the bottom corners fall far below the
            // bounds.
            rect.bottom += 4000f;
        }

        if (Color.alpha(fillColor) != 0) {
            canvas.drawPath(buildPath(rect, 0f), fillPaint);
        }
        if (strokeWidth > 0 && Color.alpha(strokeColor) != 0) {
            RectF strokeRect = new RectF(rect);
            float sw = strokeWidth / 2f;
            if (strokeInside) {
                strokeRect.inset(-sw, -sw);
            } else {
                strokeRect.inset(sw, sw);
            }
            // The radii follow the stroke's centre line: half the width is added for an inside
            // stroke and subtracted otherwise.
            float outward = strokeInside ? sw : -sw;
            canvas.drawPath(buildPath(strokeRect, outward), strokePaint);
        }
    }

    public final Path buildPath(RectF rect, float dilate) {
        // One Path is reused, so each result must be drawn before the next call.
        Path p = path;
        p.reset();
        if (circle) {
            p.addOval(rect, Path.Direction.CW);
        } else {
            float[] dilated = new float[8];
            for (int i = 0; i < 4; i++) {
                // Each corner's radius is used for both x and y and is floored at zero.
                float r = Math.max(0f, cornerRadii[i] + dilate);
                dilated[i * 2] = r;
                dilated[i * 2 + 1] = r;
            }
            p.addRoundRect(rect, dilated, Path.Direction.CW);
        }
        return p;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        fillPaint.setColorFilter(cf);
        strokePaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
