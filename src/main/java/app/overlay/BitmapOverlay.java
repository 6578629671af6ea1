/*
 * Draws a bitmap centred in a box and moved down by offsetY, or up when it is negative. For a
 * 40x20 bitmap, a box centred at (100, 50) and offsetY 5, the top-left corner lands at (80, 45).
 */
package app.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashMap;

public final class BitmapOverlay {

    public final Bitmap bitmap;
    public final float offsetY;

    public static final HashMap bitmapCache = new HashMap();

    public BitmapOverlay(Bitmap bmp, float dy) {
        this.bitmap = bmp;
        this.offsetY = dy;
    }

    public final void draw(Canvas canvas, RectF box, int alpha, Paint paint) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(box, "box");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paint, "paint");
        // The caller's paint keeps this alpha after the call returns.
        paint.setAlpha(alpha);
        float hw = this.bitmap.getWidth() / 2.0f;
        canvas.drawBitmap(bitmap, box.centerX() - hw, (box.centerY() - this.bitmap.getHeight() / 2.0f) + offsetY, paint);
    }
}
