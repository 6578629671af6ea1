/*
 * Draws black bars of given widths along the left and right edges and leaves the middle clear.
 */
package app.rotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.qualaza.app.MainActivity;

public final class LetterboxView extends View {
    public int leftInset;
    public int rightInset;
    public final Paint paint;

    public LetterboxView(MainActivity ctx) {
        super(ctx);
        // The view starts fully transparent, so the bars only show once something raises its
        // alpha.
        setAlpha(0.0f);
        Paint paint = new Paint();
        // -16777216 is opaque black.
        paint.setColor(-16777216);
        this.paint = paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.leftInset > 0) {
            canvas.drawRect(0.0f, 0.0f, this.leftInset, getHeight(), this.paint);
        }
        if (this.rightInset > 0) {
            canvas.drawRect(getWidth() - this.rightInset, 0.0f, getWidth(), getHeight(), this.paint);
        }
    }

    public final void setWidths(kotlin.Pair w) {
        Object right = w.getSecond();
        Object left = w.getFirst();
        // The pair's first value is the left width and its second the right. The view redraws only
        // when either one changes.
        if (((Number) left).intValue() != this.leftInset || ((Number) right).intValue() != this.rightInset) {
            this.leftInset = ((Number) left).intValue();
            this.rightInset = ((Number) right).intValue();
            invalidate();
        }
    }
}
