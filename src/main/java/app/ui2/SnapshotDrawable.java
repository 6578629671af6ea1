/*
 * Draws a bitmap at a Rect's position plus adjustable offsets, clipped to a band as tall as that
 * Rect. Once the bitmap is recycled it draws nothing.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class SnapshotDrawable extends Drawable {
    public final ViewGroup parent;
    public final Bitmap snapshot;
    public final Rect bounds;
    public final int[] location;
    public float offsetX;
    public int offsetY;
    public final int[] scratch;
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
    }

    public SnapshotDrawable(ViewGroup parent, Bitmap snapshot, Rect bounds, int[] location) {
        this.parent = parent;
        this.snapshot = snapshot;
        this.bounds = bounds;
        this.location = location;
        this.scratch = new int[2];
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Bitmap bitmap = this.snapshot;
        // Drawing a recycled bitmap is not allowed, so draw returns early instead.
        if (bitmap.isRecycled()) {
            return;
        }
        Rect rect = this.bounds;
        // offsetY moves the clip band and the bitmap together, so the visible strip always starts
        // at the shifted top.
        int translationY = rect.top + this.offsetY;
        int save = canvas.save();
        // The clip limits only the vertical extent to bounds.height(); its horizontal limits are
        // fixed at plus and minus 1048576, so offsetX can move the bitmap sideways without being
        // clipped.
        canvas.clipRect(-1048576, translationY, 1048576, rect.height() + translationY);
        canvas.drawBitmap(bitmap, rect.left + this.offsetX, translationY, null);
        // Restoring to the saved count removes the clip so later drawing on the canvas is
        // unaffected.
        canvas.restoreToCount(save);
    }

    @Override
    public final int getOpacity() {
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
