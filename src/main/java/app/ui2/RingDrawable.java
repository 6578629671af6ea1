/*
 * Draws six stacked black, partly transparent rounded rectangles around the bounds. They are
 * spread in equal steps across spacingFactor times density and shifted down by scale times
 * density, and progress sets how dark the stack looks. Empty bounds draw nothing.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RingDrawable extends Drawable {
    public final Paint paint;
    public final float progress;
    public final RectF rect;
    public final float density;
    public final float radius;
    public final float scale = 1.0f;
    public final float spacingFactor = 3.0f;

    public RingDrawable(float f, float f2, float f3) {
        this.density = f;
        this.radius = f2;
        this.progress = f3;
        this.paint = new Paint(1);
        this.rect = new RectF();
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        Rect bounds = getBounds();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
        if (bounds.isEmpty()) {
            return;
        }
        // Each layer's alpha is 1 - (1 - progress)^(1/6), so six overlapping layers add up to an
        // opacity of progress. At 0.5, each layer gets about 0.109, which is alpha 28.
        double pow = Math.pow(1.0f - this.progress, 0.16666667f);
        Paint paint = this.paint;
        // Alpha-only color; the six rings together approach the target opacity
        paint.setColor(((int) ((1.0f - ((float) pow)) * 255.0f + 0.5f)) << 24);
        float density = this.density;
        float f = this.spacingFactor * density;
        for (int i = 0; i < 6; i++) {
            // With density 1 the step is 0.5 px, and the offsets run from -1.25 for the first ring
            // to 1.25 for the last. The inner rings therefore sit inside the bounds and the outer
            // rings outside them.
            float f5 = (i + 0.5f) * f / 6 + -f / 2.0f;
            float f6 = bounds.left - f5;
            float f7 = bounds.top;
            float f8 = this.scale;
            float f9 = bounds.right + f5;
            float f10 = f8 * density + bounds.bottom + f5;
            RectF rectF = this.rect;
            rectF.set(f6, f8 * density + f7 - f5, f9, f10);
            // The corner radius grows with each ring's offset and is passed through c0.d_2.x with
            // 0 and half the shorter side of the ring.
            float coerceInFloat = c0.d_2.x(this.radius * density + f5, 0.0f, Math.min(rectF.width(), rectF.height()) / 2.0f);
            canvas.drawRoundRect(rectF, coerceInFloat, coerceInFloat, paint);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
