/*
 * Fills the view with a diagonal linear gradient over PackUtils.packColors and offsets. The
 * gradient's vertical extent follows the home view's content height plus a margin that depends on
 * the device, and the shader is cached across frames.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import java.util.List;

import app.rotation.DeviceType;
import app.rotation.ScreenRotation;
import app.ui2.ViewStyles;

import com.qualaza.app.MainActivity;

public final class GradientView extends View {
    public final MainActivity activity;
    public final HomeView home;
    public final Paint paint;
    public long sizeKey;

    public GradientView(MainActivity mainActivity, HomeView homeView) {
        super(mainActivity);
        this.activity = mainActivity;
        this.home = homeView;
        this.paint = new Paint();
        this.sizeKey = -1L;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        List list = PackUtils.previewStops;
        // Converts contentHeightPx to dp. The sum below adds the metrics offset plus 60 dp on
        // tablets or 82 dp otherwise, and then converts the total back to pixels.
        float f2 = this.home.contentHeightPx / getResources().getDisplayMetrics().density;
        DeviceType deviceType = ScreenRotation.getDeviceType(this.activity);
        float viewDpToPx = ViewStyles.viewDpToPx(this,
                f2 + PackUtils.metricsFor(deviceType).offset + (deviceType.tablet ? 60.0f : 82.0f));
        // Width in the high bits, gradient height in the low bits.
        long width2 = (long) getWidth() << 32 | (long) viewDpToPx;
        Paint paint = this.paint;
        // The shader is rebuilt only when the size changes.
        if (width2 != this.sizeKey) {
            this.sizeKey = width2;
            float width3 = getWidth();
            double radians = Math.toRadians(135.0f);
            float sin = (float) Math.sin(radians);
            float cos = -(float) Math.cos(radians);
            float abs = Math.abs(width3 * sin);
            // The gradient line runs through the centre at 135 degrees and is just long enough to
            // span the box. For width 400 and height 200, halfLength is about 212 and the ends
            // fall at (50, -50) and (350, 250).
            float halfLength = (Math.abs(viewDpToPx * cos) + abs) / 2.0f;
            float f4 = width3 / 2.0f;
            float f3 = sin * halfLength;
            float f9 = viewDpToPx / 2.0f;
            float f5 = cos * halfLength;
            float[] fArr = {f4 - f3, f9 - f5, f4 + f3, f9 + f5};
            paint.setShader(
                    new LinearGradient(fArr[0], fArr[1], fArr[2], fArr[3], PackUtils.packColors, PackUtils.offsets,
                            Shader.TileMode.CLAMP));
        }
        // The rect uses the full view height, and CLAMP repeats the end colours past the
        // gradient's height.
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), paint);
    }
}
