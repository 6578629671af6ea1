/*
 * Draws a ring of fixed 9.5dp radius: a 2dp track circle plus a round-capped 2dp arc that starts
 * at the top and sweeps clockwise by progress × 360 degrees. The view is hidden from
 * accessibility, and drawing depends only on width, density and progress.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

// A track circle with a stroke arc driven by [progress].
public final class ProgressRing extends View {
  /**
   * Fraction of the circle to fill, e.g. 0.25 draws a quarter arc. Writing it does not redraw; the
   * caller must invalidate.
   */
  public float progress;

  public final float density;
  public final Paint trackPaint;
  public final Paint arcPaint;
  public final RectF rect = new RectF();

  public ProgressRing(Context context) {
    super(context);
    this.density = context.getResources().getDisplayMetrics().density;
    Paint paint = new Paint(1);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(this.density * 2.0F);
    paint.setColor(1090519039);
    this.trackPaint = paint;
    Paint paint1 = new Paint(1);
    paint1.setStyle(Paint.Style.STROKE);
    paint1.setStrokeWidth(this.density * 2.0F);
    paint1.setColor(-1);
    paint1.setStrokeCap(Paint.Cap.ROUND);
    this.arcPaint = paint1;
    this.setImportantForAccessibility(2);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
    float cx = this.getWidth() / 2.0F;
    float radius = this.density * 9.5F;
    // Both center coordinates use width / 2, so the ring sits at the same distance from the top as
    // from the left; a square view keeps it centered.
    this.rect.set(cx - radius, cx - radius, cx + radius, cx + radius);
    canvas.drawCircle(cx, cx, radius, this.trackPaint);
    canvas.drawArc(this.rect, -90.0F, this.progress * 360.0F, false, this.arcPaint);
  }

}
