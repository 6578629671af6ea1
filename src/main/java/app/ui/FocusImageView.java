package app.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Crops like centre-crop, but aligns the drawable at a focus point given as fractions.
 */
public final class FocusImageView extends ImageView {
	public final Pair focus;

	public FocusImageView(Context context, Pair pair) {
		super(context);
		Intrinsics.checkNotNullParameter(pair, "focus");
		focus = pair;
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Scales the drawable to cover the padded area, then moves the overflow by the focus fraction:
	 * 0 aligns the left or top edge, 0.5 centres, 1 aligns the right or bottom edge. Example: a
	 * 100x100 view with a 200x100 image gives scale 1, and focus x 0.5 shifts it by -50.
	 */
	public final void fitImageToFocus() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Skips work before layout gives a size and for drawables without an intrinsic size, which
		// report -1.
		if (width <= 0 || height <= 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		List previewStops = PackUtils.previewStops;
		float intrinsicWidth = (float) drawable.getIntrinsicWidth();
		float intrinsicHeight = (float) drawable.getIntrinsicHeight();
		float n = (float) width;
		float n2 = (float) height;
		float floatValue = ((Number) focus.getFirst()).floatValue();
		float floatValue2 = ((Number) focus.getSecond()).floatValue();
		float scale = Math.max(n / intrinsicWidth, n2 / intrinsicHeight);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((n - (intrinsicWidth * scale)) * floatValue, (n2 - (intrinsicHeight * scale)) * floatValue2);
		setImageMatrix(matrix);
	}

	@Override
	public final boolean setFrame(int left, int top, int right, int bottom) {
		boolean changed = super.setFrame(left, top, right, bottom);
		fitImageToFocus();
		return changed;
	}

	@Override
	public final void setImageDrawable(Drawable drawable) {
		// Refits when the drawable is replaced, since the new image may have different intrinsic
		// dimensions.
		super.setImageDrawable(drawable);
		fitImageToFocus();
	}
}
