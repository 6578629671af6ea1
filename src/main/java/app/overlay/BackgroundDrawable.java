/*
 * A Drawable that paints a BitmapOverlay shadow under a RoundedShapeDrawable, both over the same
 * bounds. Only the rounded shape receives bounds, alpha and colour filter, while the shadow is
 * always drawn at alpha 255 with its own bitmap-filtering paint.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.ui2.RoundedShapeDrawable;

public final class BackgroundDrawable extends Drawable {
    public final RoundedShapeDrawable background;
    public final BitmapOverlay shadowPainter;
    public final Paint paint = new Paint(2);
    public final RectF rect = new RectF();

    public BackgroundDrawable(RoundedShapeDrawable button, BitmapOverlay shadowPainter) {
        this.background = button;
        this.shadowPainter = shadowPainter;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // The rect is refreshed from the current bounds on every draw, so the shadow follows
        // bounds changes without onBoundsChange touching it.
        this.rect.set(getBounds());
        shadowPainter.draw(canvas, this.rect, 255, this.paint);
        this.background.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // Returns -3, the translucent pixel format.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect bounds) {
        this.background.setBounds(bounds);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.background.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.background.setColorFilter(colorFilter);
    }
}
