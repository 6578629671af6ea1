/*
 * Draws a rounded rectangle in one fill color, with an optional border ring in the InsetShadow's
 * color. onBoundsChange stores the bounds and rebuilds the ring path whenever the size changes.
 * draw then paints the fill and that cached path, so the border only appears once bounds have been
 * set. setAlpha and setColorFilter change the two shared paints, and both sit on top of each base
 * color's own alpha.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class CutoutDrawable extends Drawable {
    public final float cornerRadius;
    public final int fillColor;
    public final InsetShadow border;
    public final float borderScale;
    public final Paint fillPaint;
    public final Paint borderPaint;
    public final RectF bounds = new RectF();
    public final Path clipPath = new Path();

    public CutoutDrawable(float cornerRadius, int fillColor, InsetShadow border, float borderScale) {
        this.cornerRadius = cornerRadius;
        this.fillColor = fillColor;
        this.border = border;
        this.borderScale = borderScale;

        // The fill paint starts at the full fill color; setAlpha later rescales only its alpha.
        Paint fp = new Paint(Paint.ANTI_ALIAS_FLAG);
        fp.setColor(fillColor);
        this.fillPaint = fp;

        Paint bp = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With no border the border paint gets color 0, and draw never uses it because it checks
        // border first.
        bp.setColor(border != null ? border.color : 0);
        this.borderPaint = bp;
    }

    /**
     * Scales each base color's own alpha by the requested alpha instead of replacing it. For
     * example, a fill alpha of 128 with setAlpha(128) gives 128 * 128 / 255 = 64 in integer
     * division. A requested alpha of 255 restores the base alpha.
     */
    @Override
    public final void setAlpha(int alpha) {
        int faFill = (this.fillColor >>> 24) & 0xFF;
        int scaledFill = (faFill * alpha) / 255;
        this.fillPaint.setAlpha(scaledFill);

        int ba = this.border != null ? this.border.color : 0;
        int bFa = (ba >>> 24) & 0xFF;
        int scaledBorder = (bFa * alpha) / 255;
        this.borderPaint.setAlpha(scaledBorder);

        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        RectF rectF = this.bounds;
        // The corner radius is capped at half the shorter side: bounds of 100 by 40 with
        // cornerRadius 30 give min(30, 20) = 20.
        float maxRadius = Math.min(rectF.width(), rectF.height()) / 2.0f;
        float effectiveRadius = Math.min(this.cornerRadius, maxRadius);

        int fillAlpha = (this.fillColor >>> 24) & 0xFF;
        // This tests the base fill color, not the paint's current alpha, so a fill faded to 0 by
        // setAlpha is still drawn.
        if (fillAlpha > 0) {
            canvas.drawRoundRect(rectF, effectiveRadius, effectiveRadius, this.fillPaint);
        }

        if (this.border != null) {
            // clipPath is built in onBoundsChange; until bounds arrive it is an empty path and
            // nothing is drawn.
            canvas.drawPath(this.clipPath, this.borderPaint);
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        this.borderPaint.setColorFilter(colorFilter);
    }

    @Override
    public final void onBoundsChange(Rect b) {
        Intrinsics.checkNotNullParameter(b, "b");
        this.bounds.set(b);
        RectF rectF = this.bounds;
        float maxRadius = Math.min(rectF.width(), rectF.height()) / 2.0f;
        float effectiveRadius = Math.min(this.cornerRadius, maxRadius);

        Path path = this.clipPath;
        path.reset();

        InsetShadow inset = this.border;
        if (inset == null) return;

        // Border ring: outer rounded rect minus the inset, offset inner one
        Path outerPath = new Path();
        Path.Direction cw = Path.Direction.CW;
        outerPath.addRoundRect(rectF, effectiveRadius, effectiveRadius, cw);

        float sc = this.borderScale;
        // Spread and vertical offset are multiplied by borderScale to get pixels; the horizontal
        // shift is always zero.
        float spreadPx = inset.spread * sc;
        float transX = 0.0f * sc;
        float transY = inset.y * sc;

        Path innerPath = new Path();
        // The inner rect is shrunk by spreadPx on every side and moved down by transY. For bounds
        // 0,0,100,40 with spread 2, offsetY 1 and scale 3, spreadPx is 6 and transY is 3, so the
        // inner rect is 6,9,94,37. The ring is then 9 px thick at the top and 3 px at the bottom.
        RectF innerRect = new RectF(
                (rectF.left + spreadPx) + transX,
                (rectF.top + spreadPx) + transY,
                (rectF.right - spreadPx) + transX,
                (rectF.bottom - spreadPx) + transY
        );
        // The inner radius shrinks by the spread so the two curves stay roughly parallel, for
        // example 20 - 6 = 14. It is clamped at 0 when the spread exceeds the radius.
        float innerRadius = effectiveRadius - spreadPx;
        if (innerRadius < 0.0f) {
            innerRadius = 0.0f;
        }
        innerPath.addRoundRect(innerRect, innerRadius, innerRadius, cw);

        // Subtracting the inner shape from the outer one leaves only the ring, which draw fills
        // with the border paint.
        path.op(outerPath, innerPath, Path.Op.DIFFERENCE);
    }
}
