/*
 * Draws a precomputed shadow bitmap around a rounded rectangle inset from the view's edges,
 * leaving the inside of the card transparent. updateShadow must run with the card size before
 * anything is drawn, because onDraw skips drawing while shadow is null. getPadPx sets how far the
 * card is inset, so the margin can hold both the offset and the blur.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import app.startup.DrawUtils;
import app.overlay.BitmapOverlay;
import app.ui2.ViewHelper;

public final class RoundedShadowView extends View {
    public BitmapOverlay shadow;
    public final float cornerRadius;
    public final float shadowOffset;
    public final float shadowBlur;
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, so the scaled shadow bitmap is filtered.
     */
    public final Paint paint = new Paint(2);
    public final RectF bounds = new RectF();
    public final Path path = new Path();

    public RoundedShadowView(Context context) {
        // Defaults are a 24 dp corner radius, a 40 dp offset and a 16 dp blur.
        this(context, 24.0f, 40.0f, 16.0f);
    }

    public final void updateShadow(int i, int i2) {
        // A zero or negative size drops the shadow, so onDraw draws nothing until a valid size
        // arrives.
        this.shadow = (i <= 0 || i2 <= 0) ? null : DrawUtils.getShadow(i, i2, ViewHelper.viewDpToPx(this, this.cornerRadius), ViewHelper.viewDpToPx(this, this.shadowOffset), ViewHelper.viewDpToPx(this, this.shadowBlur), 0.5f, 448);
        invalidate();
    }

    public final int getPadPx() {
        Context context = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        double dContextDpToPx = ViewHelper.contextDpToPx(context, this.shadowOffset);
        Context context2 = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        double blurPx = ViewHelper.contextDpToPx(context2, this.shadowBlur);
        // Example at density 1: offset 40 gives ceil(40 × 1.5 + 2) = 62, plus ceil(16) = 16 for
        // the blur, for 78 px of padding on each side.
        return ((int) Math.ceil((dContextDpToPx * 3.0d) / 2.0d + 2.0d)) + (int) Math.ceil(blurPx);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        BitmapOverlay bitmapOverlay = this.shadow;
        if (bitmapOverlay == null) {
            return;
        }
        int padPx = getPadPx();
        float f = padPx;
        float width = getWidth() - padPx;
        float height = getHeight() - padPx;
        this.bounds.set(f, f, width, height);
        this.path.rewind();
        this.path.addRoundRect(this.bounds, ViewHelper.viewDpToPx(this, this.cornerRadius), ViewHelper.viewDpToPx(this, this.cornerRadius), Path.Direction.CW);
        canvas.save();
        // DIFFERENCE clipping keeps the shadow out of the card's own rounded area, so only the
        // part outside it is painted.
        canvas.clipPath(this.path, Region.Op.DIFFERENCE);
        bitmapOverlay.draw(canvas, this.bounds, 255, this.paint);
        canvas.restore();
    }

    public RoundedShadowView(Context ctx, float f, float f2, float f3) {
        super(ctx);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.cornerRadius = f;
        this.shadowOffset = f2;
        this.shadowBlur = f3;
    }
}
