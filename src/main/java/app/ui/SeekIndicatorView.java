/*
 * Draws a thin white track across the full width at mid-height, with a filled white knob placed
 * along it by progress.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.qualaza.app.MainActivity;

public final class SeekIndicatorView extends View {
    public final Paint knobPaint;
    public final Paint linePaint;
    /**
     * Fraction along the track; writing it does not redraw the view, so invalidate() must follow.
     */
    public float progress;

    public SeekIndicatorView(MainActivity activity) {
        super(activity);

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(AppColors.white);
        line.setStrokeWidth(LayoutUtils.dpToPx(this, 1.5f));
        line.setStyle(Paint.Style.STROKE);

        this.linePaint = line;

        Paint knob = new Paint(Paint.ANTI_ALIAS_FLAG);
        knob.setColor(AppColors.white);

        this.knobPaint = knob;
    }

    @Override
    public final void onDraw(Canvas c) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");

        // The 8 dp inset is also the knob radius, so progress 0 and 1 put the knob's edge flush
        // with the view's ends.
        float barInset = LayoutUtils.dpToPx(this, 8f);
        float centerY = getHeight() / 2f;

        c.drawLine(0, centerY, getWidth(), centerY, linePaint);

        // progress is not clamped, so values outside 0..1 push the knob past the inset; with width
        // 200 and inset 16, progress 0.5 gives 16 + 168 * 0.5 = 100.
        float knobX = barInset + (getWidth() - barInset * 2) * progress;

        c.drawCircle(knobX, centerY, barInset, knobPaint);
    }
}
