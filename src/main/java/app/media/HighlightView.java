/*
 * Draws an opaque dark overlay with a rounded transparent cutout over an anchor view, so the
 * anchor shows through from beneath. highlight stores the anchor and the corner radius and
 * requests a redraw; onDraw works out the anchor's position relative to this view each time it
 * draws.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import app.ui2.ViewHelper;
import kotlin.jvm.internal.Intrinsics;

public final class HighlightView extends View {
    public final Paint paint;
    public final RectF rect;
    public final int[] windowLocation;
    public final int[] anchorLocation;
    public View anchor;
    public float radius;

    public HighlightView(Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.rect = new RectF();
        this.windowLocation = new int[2];
        this.anchorLocation = new int[2];
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR erases pixels in the surface this view draws into; the separate hardware layer
        // keeps that erasure inside this view's own output.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public final void highlight(final FrameLayout v, final float n) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.anchor = (View)v;
        // n is in dp and is converted to pixels here.
        this.radius = ViewHelper.viewDpToPx((View)this, n);
        this.invalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawColor(0xFF18191C);
        final View anchor = this.anchor;
        if (anchor == null) {
            return;
        }
        // Both positions are window coordinates, so their difference is the anchor's offset inside
        // this view: an anchor at (100, 300) with this view at (0, 50) gives a cutout starting at
        // (100, 250).
        this.getLocationInWindow(this.windowLocation);
        anchor.getLocationInWindow(this.anchorLocation);
        final float l = (float)(this.anchorLocation[0] - this.windowLocation[0]);
        final float t = (float)(this.anchorLocation[1] - this.windowLocation[1]);
        this.rect.set(l, t, l + anchor.getWidth(), t + anchor.getHeight());
        canvas.drawRoundRect(this.rect, this.radius, this.radius, this.paint);
    }
}
