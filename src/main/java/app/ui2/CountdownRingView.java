/*
 * Draws a small ring that empties as the OverlayFader's timer runs down, with the whole seconds
 * left in its center. While attached it registers a listener on the fader and runs the tick
 * runnable; detaching removes the listener and any tick callbacks still queued on this view. Each
 * onDraw reads the remaining time afresh and sizes the arc as remaining over timeoutMillis.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import app.animation.MotionUtils;
import app.animation.OverlayFader;
import app.camera.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class CountdownRingView
extends View {
    public final ActionRunner motionListener;
    public final OverlayFader motion;
    public final androidx.fragment.app.g_2 tickRunnable;
    public final RectF arcBounds;
    public final float density;
    public final Paint trackPaint;
    public final Paint arcPaint;
    public final Paint textPaint;

    public CountdownRingView(Context ctx, OverlayFader motion) {
        super(ctx);
        Intrinsics.checkNotNullParameter(motion, "motion");
        this.motion = motion;
        this.density = ctx.getResources().getDisplayMetrics().density;
        // Flag 1 turns on anti-aliasing, used by all three paints.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        float f = 2.0f;
        // Track and arc share a 2dp stroke, scaled to px by density.
        paint.setStrokeWidth(2.0f * this.density);
        paint.setColor(1090519039);
        this.trackPaint = paint;
        paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(f * this.density);
        int n = DesignTokens.INK_COLOR;
        paint.setColor(-1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint = paint;
        paint = new Paint(1);
        paint.setColor(-1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11.0f * this.density);
        paint.setTypeface(TypefaceCache.INSTANCE.getMonoTypeface(ctx, 500));
        this.textPaint = paint;
        this.arcBounds = new RectF();
        this.setImportantForAccessibility(2);
        this.motionListener = new ActionRunner(1, this);
        this.tickRunnable = new androidx.fragment.app.g_2(20, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.motion.listeners.add(this.motionListener);
        // Runs the tick once on attach; the removeCallbacks in onDetachedFromWindow is what clears
        // any of its callbacks still queued.
        this.tickRunnable.run();
    }

    @Override
    public void onDetachedFromWindow() {
        this.motion.listeners.remove(this.motionListener);
        this.removeCallbacks(this.tickRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float f = (float)this.getWidth() / 2.0f;
        // A 9.5dp radius plus the 1dp half stroke reaches 10.5dp from the center, which fits the
        // 22dp box ListItemView gives this view.
        float f2 = 9.5f * this.density;
        float f3 = f - f2;
        float f4 = f2 + f;
        RectF size = this.arcBounds;
        size.set(f3, f3, f4, f4);
        canvas.drawCircle(f, f, f2, this.trackPaint);
        float f5 = this.motion.timer.remaining();
        Object object = MotionUtils.fastInterpolator;
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (MotionUtils.areAnimationsEnabled(context)) {
            // Starts at 12 o'clock and sweeps by the remaining fraction: 3000ms left of 5000ms
            // gives 0.6 * 360 = 216 degrees. It is skipped when animations are off, leaving only
            // the track and the number.
            canvas.drawArc(size, -90.0f, AppHelper.coerceInFloat((float)(f5 / this.motion.timeoutMillis), (float)0.0f, (float)1.0f) * 360.0f, false, this.arcPaint);
        }
        // Whole seconds left, rounded up and never shown below 1.
        int n = (int)(float)Math.ceil(f5 / 1000.0f);
        // E.g. 2100ms left gives ceil(2.1) = 3, while 0ms or an overrun gives 0 or less and is
        // shown as 1.
        int seconds = n < 1 ? 1 : n;
        Paint paint = this.textPaint;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centers the digits vertically on
        // the ring's center.
        canvas.drawText(String.valueOf(seconds), f, f - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, paint);
    }
}
