/*
 * Draws a slider track as a line across the vertical middle, with a filled thumb circle 8 dp in
 * radius whose position follows progress, in the theme's white.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.qualaza.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import app.ui2.ViewHelper;
import app.ui2.ThemeColors2;

public final class SlideThumbView extends View {
    public float progress;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideThumbView(MainActivity ctx) {
        super(ctx);
        linePaint.setColor(ThemeColors2.white);
        linePaint.setStrokeWidth(ViewHelper.viewDpToPx(this, 1.5f));
        linePaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(ThemeColors2.white);
    }

    @Override
    public final void onDraw(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "c");
        float ts = ViewHelper.viewDpToPx(this, 8f);
        float mid = getHeight() / 2f;
        c.drawLine(0, mid, getWidth(), mid, linePaint);
        // Progress 0..1 maps to ts..width-ts so the thumb stays inside the view; for width 200 px,
        // ts 16 px and progress 0.5, cx = 16 + 168 × 0.5 = 100.
        float cx = ts + (getWidth() - ts * 2f) * progress;
        c.drawCircle(cx, mid, ts, thumbPaint);
    }
}
