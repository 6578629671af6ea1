/*
 * Draws a black shade in two vertical gradient bands. Their alphas come from
 * PackUtils.ratioValues, and the band boundary comes from PackUtils.ratioOffsets. setRest rebuilds
 * both shaders for a new resting height, and setShift stretches the lower band. Nothing is drawn
 * while rest is not positive.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.qualaza.app.MainActivity;

import config.AppSettings;

public final class GradientStripView extends View {
    public final Paint topPaint = new Paint();
    public final Paint bottomPaint = new Paint();
    public final Matrix gradientMatrix = new Matrix();
    /**
     * The resting height of the shade in pixels. Zero or less draws nothing.
     */
    public int rest;
    /**
     * Never negative, because setShift clamps it.
     */
    public float shift;

    public GradientStripView(MainActivity activity) {
        super(activity);
    }

    // Black with the alpha taken from the given stop.
    public static final int alphaOf(float[] fArr, int i) {
        return Color.argb(AppSettings.round(fArr[i] * 255.0f), 0, 0, 0);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        int i = this.rest;
        if (i <= 0) {
            return;
        }
        float f = i;
        // The two bands meet at ratioOffsets[1] times rest.
        float f2 = PackUtils.ratioOffsets[1] * f;
        float width = getWidth();
        canvas.drawRect(0.0f, 0.0f, width, f2, this.topPaint);
        // The lower gradient is stretched by the current shift.
        float f3 = (this.shift + f) - f2;
        Matrix matrix = gradientMatrix;
        // Scaling about y=f2 stretches the band from rest-f2 to rest-f2+shift. For example, rest
        // 100, boundary 40 and shift 30 give 90/60=1.5. Below the stretched band, CLAMP repeats
        // the last colour down to the view's height.
        matrix.setScale(1.0f, f3 / (f - f2), 0.0f, f2);
        // The shader is set by setRest whenever rest is positive, and onDraw has already returned
        // otherwise.
        bottomPaint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(0.0f, f2, width, getHeight(), bottomPaint);
    }

    public final void setRest(int i) {
        if (i == this.rest) {
            return;
        }
        this.rest = i;
        // Shaders are rebuilt only for a positive rest, but the view is invalidated for every
        // change.
        if (i > 0) {
            float[] fArr = PackUtils.ratioValues;
            float[] fArr2 = PackUtils.ratioOffsets;
            float f = i;
            topPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, fArr2[1] * f, alphaOf(fArr, 0), alphaOf(fArr, 1), Shader.TileMode.CLAMP));
            bottomPaint.setShader(new LinearGradient(0.0f, fArr2[1] * f, 0.0f, f, alphaOf(fArr, 1), alphaOf(fArr, 2), Shader.TileMode.CLAMP));
        }
        invalidate();
    }

    public final void setShift(float f) {
        // A negative shift is clamped to 0, and an unchanged value skips the redraw.
        float f2 = f >= 0.0f ? f : 0.0f;
        if (f2 == this.shift) {
            return;
        }
        this.shift = f2;
        invalidate();
    }
}
