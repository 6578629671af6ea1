/*
 * Draws a filled and optionally stroked oval or rounded rectangle whose alpha scales both paint
 * colors. The constructor resolves defaults from a bit mask. draw builds the fill path and then an
 * inset stroke path, and both reuse a single Path.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundedShapeDrawable extends Drawable {
	public final Paint fillPaint;

	public final int fillColor;
	public final boolean circular;
	public final boolean extendBottom;
	public final float topOffset;

	// Set bits in mask select default values for the corresponding arguments
	public RoundedShapeDrawable(int fillColor, int strokeColor, float strokeWidth, float[] radii, float topOffset, int mask) {
		if ((mask & 2) != 0) {
			strokeColor = 0;
		}
		if ((mask & 4) != 0) {
			strokeWidth = 0.0f;
		}
		float[] resolvedRadii = (mask & 0x10) != 0 ? new float[4] : radii;
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
		this.radii = resolvedRadii;
		// Unlike the argument bits, 0x20 and 0x40 switch features off. The shape is an oval unless
		// 0x20 is set, and the bottom is extended unless 0x40 is set.
		this.circular = (mask & 0x20) == 0;
		this.extendBottom = (mask & 0x40) == 0;
		this.topOffset = (mask & 0x80) != 0 ? 0.0f : topOffset;
		Paint paint = new Paint(1);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(fillColor);
		this.fillPaint = paint;
		Paint paint2 = new Paint(1);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setStrokeWidth(strokeWidth);
		paint2.setColor(strokeColor);
		this.strokePaint = paint2;
		this.path = new Path();
		this.alpha = 255;
	}

	/**
	 * Returns the shared path, reset on every call, so it must be drawn before the next call. Each
	 * of the four radii is offset by f10 and clamped at 0, then used for both x and y.
	 */
	public final Path buildPath(RectF rectF, float f10) {
		Path path = this.path;
		path.reset();
		if (this.circular) {
			path.addOval(rectF, Path.Direction.CW);
			return path;
		}
		float[] fArr = new float[8];
		for (int i10 = 0; i10 < 4; i10++) {
			float[] fArr2 = this.radii;
			float f11 = fArr2[i10];
			float max = Math.max(0.0f, f11 + f10);
			int i11 = i10 * 2;
			fArr[i11] = max;
			fArr[i11 + 1] = max;
		}
		path.addRoundRect(rectF, fArr, Path.Direction.CW);
		return path;
	}

	@Override
	public final void draw(Canvas canvas) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
		int i = this.fillColor;
		// The drawable alpha scales the color's own alpha. For example, a color alpha of 128 at
		// drawable alpha 128 gives 64.
		int alpha = ((Color.alpha(i) * this.alpha) / 255);
		Paint paint = this.fillPaint;
		paint.setAlpha(alpha);

		int i10 = this.strokeColor;
		int alpha2 = (Color.alpha(i10) * this.alpha) / 255;
		Paint paint2 = this.strokePaint;
		paint2.setAlpha(alpha2);
		RectF rectF = new RectF(getBounds());
		RectF rectF2 = new RectF(rectF);
		// topOffset lowers the top edge of the drawn shape within the bounds.
		rectF2.top += this.topOffset;
		if (this.extendBottom) {
			// Push the bottom edge far out so only the top corners show
			rectF2.bottom += 4000.0f;
		}
		// A fully transparent fill or stroke color skips its pass entirely.
		if (Color.alpha(i) != 0) {
			canvas.drawPath(buildPath(rectF2, 0.0f), paint);
		}
		float f10 = this.strokeWidth;
		if (f10 > 0.0f && Color.alpha(i10) != 0) {
			RectF rectF3 = new RectF(rectF2);
			float f11 = f10 / 2.0f;
			// Insetting by half the stroke width keeps the stroke inside the shape. Shrinking the
			// radii by the same amount keeps the curves parallel; for example, a radius of 12 with
			// width 4 becomes 10.
			rectF3.inset(f11, f11);
			canvas.drawPath(buildPath(rectF3, -f11), paint2);
		}
	}

	@Override 
	public final int getOpacity() {
		return -3;
	} // TRANSLUCENT

	@Override 
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
		invalidateSelf();
	}

	@Override 
	public final void setColorFilter(ColorFilter colorFilter) {
		this.fillPaint.setColorFilter(colorFilter);
		this.strokePaint.setColorFilter(colorFilter);
	}

	/**
	 * Mask 238 sets 0x02, 0x04, 0x08, 0x20, 0x40 and 0x80 but not 0x10. The result is a plain
	 * rounded rectangle with no stroke, no extended bottom, no top offset, and radius f10 on all
	 * four corners.
	 */
	public RoundedShapeDrawable(int i, float f10) {
		this(i, 0, 0.0f, new float[]{f10, f10, f10, f10}, 0.0f, 238);
	}

	public final float strokeWidth;
	public final float[] radii;
	public final Path path;
	public final Paint strokePaint;
	public final int strokeColor;
	/**
	 * Drawable alpha from 0 to 255, starting at 255 and applied at draw time.
	 */
	public int alpha;
}
