/*
 * FrameLayout that, while clipRight is zero or more, draws its children into an offscreen layer
 * cut off at clipRight. It also clears a strip edgeWidth wide just inside that edge. With
 * clipRight negative, which is the default, drawing is unchanged.
 */
package app.pack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.FrameLayout;

public final class ClipFrameLayout extends FrameLayout {
    public final Paint clearPaint;
    public float edgeWidth;
    public int clipRight = -1;

    public ClipFrameLayout(Context context) {
        super(context);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.clearPaint = paint;
    }

    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.clipRight < 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer is positioned in coordinates shifted by the view's left and translation, so
        // clipRight is measured from the parent's origin. Example: left 100 and translationX 20
        // give an offset of -120, so clipRight 300 cuts at local x 180.
        float left = -getTranslationX() - getLeft();
        canvas.save();
        canvas.translate(left, 0.0f);
        // The separate layer makes DST_OUT erase only the children drawn into it, not whatever
        // lies behind this view.
        int iSaveLayer = canvas.saveLayer(0.0f, 0.0f, this.clipRight, getHeight(), null);
        // Children are drawn back in local coordinates; the shift applies only to the layer bounds
        // and the cleared strip.
        canvas.translate(-left, 0.0f);
        super.dispatchDraw(canvas);
        canvas.translate(left, 0.0f);
        int right = this.clipRight;
        // DST_OUT with the paint's default opaque color clears everything from clipRight minus
        // edgeWidth up to clipRight.
        canvas.drawRect(right - this.edgeWidth, 0.0f, right, getHeight(), this.clearPaint);
        // restoreToCount composites the layer, then restore undoes the translate saved before it;
        // the two saves must be unwound in this order.
        canvas.restoreToCount(iSaveLayer);
        canvas.restore();
    }
}
