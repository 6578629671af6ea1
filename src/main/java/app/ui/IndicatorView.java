/*
 * Draws a row of rounded indicator bars whose widths and opacity follow a scroll position. onDraw
 * converts scrollPx to dp and maps it through the stops table to a fractional page index. Each
 * bar's closeness to that index blends it between a narrow, faint state and a wide state at alpha
 * 0.6. onMeasure reserves room for one wide bar plus narrow bars and gaps, which matches the drawn
 * total whenever the index lies between two adjacent bars. Nothing here redraws when a field
 * changes, so new values show at the next draw; a null style draws nothing and measures 0 by 0.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.camera.AppHelper;

import java.util.List;

public final class IndicatorView extends View {

    /**
     * Sizes are in dp: w is the narrow width and the height, x the fully active width, y the gap,
     * and H the resting alpha fraction; null disables drawing and measuring.
     */
    public BarStyle style;
    public int count;
    /**
     * Raw pixels; onDraw divides this by density so it is compared with the stops in dp.
     */
    public float scrollPx;
    /**
     * Interpolation table read by onDraw, which uses one list as scroll thresholds and the other
     * as page values.
     */
    public androidx.fragment.app.u_2 stops = new androidx.fragment.app.u_2(kotlin.collections.CollectionsKt.listOf(Float.valueOf(0f)), 8, kotlin.collections.CollectionsKt.listOf(Integer.valueOf(0)));

    public final Paint paint;
    public final RectF rect;

    public IndicatorView(Context context) {
        super(context);
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this purely
        // visual view.
        setImportantForAccessibility(2);
        // Flag 1 is ANTI_ALIAS_FLAG, which smooths the rounded ends.
        this.paint = new Paint(1);
        this.rect = new RectF();
    }

    @Override
    public final void onDraw(Canvas canvas2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas2, "canvas");
        BarStyle style2 = this.style;
        if (style2 == null) {
            return;
        }
        float f = style2.w;
        float f2 = getResources().getDisplayMetrics().density;
        int i2 = this.count;
        float left = 0f;
        for (int i = 0; i < i2; i++) {
            float scroll = this.scrollPx / f2;
            androidx.fragment.app.u_2 stops = this.stops;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stops, "s");
            List l = (List) stops.Q;
            List l2 = (List) stops.P;
            // Maps the scroll position onto a fractional page index by linear interpolation between the stops
            float index;
            interpolate:
            {
                int intValue;
                if (scroll <= ((Number) b6.l_2.L0(l2)).floatValue()) {
                    intValue = ((Number) b6.l_2.L0(l)).intValue();
                } else if (!(scroll >= ((Number) b6.l_2.S0(l2)).floatValue())) {
                    // Linear scan for the first threshold at or above scroll; for example,
                    // thresholds 0 and 100 dp with values 0 and 1 give index 0.25 at scroll 25.
                    int size = l2.size();
                    for (int i3 = 1; i3 < size; i3++) {
                        if (scroll <= ((Number) l2.get(i3)).floatValue()) {
                            int i4 = i3 - 1;
                            float currentPosition = (scroll - ((Number) l2.get(i4)).floatValue())
                                    / (((Number) l2.get(i3)).floatValue() - ((Number) l2.get(i4)).floatValue());
                            index = currentPosition * (((Number) l.get(i3)).intValue() - ((Number) l.get(i4)).intValue())
                                    + ((Number) l.get(i4)).floatValue();
                            break interpolate;
                        }
                    }
                    // Reached only if no threshold at or above scroll was found.
                    intValue = ((Number) b6.l_2.S0(l)).intValue();
                } else {
                    intValue = ((Number) b6.l_2.S0(l)).intValue();
                }
                index = intValue;
            }
            // The weight is 1 at the bar's own index and falls to 0 one page away; at index 0.25,
            // bar 0 gets 0.75, bar 1 gets 0.25 and the rest get 0.
            float interpolatedIndex = AppHelper.coerceInFloat(1f - java.lang.Math.abs(index - ((float) i)), 0f, 1f);
            // The weights of the two nearest bars sum to 1, so the total drawn width stays
            // constant during a transition.
            float targetWidth = ((style2.x - f) * interpolatedIndex + f) * f2;
            float f4 = style2.H;
            Paint paint = this.paint;
            // Alpha blends from H at weight 0 to 0.6 at weight 1, scaled to 0–255, on white.
            paint.setColor(Color.argb(Math.round(((0.6f - f4) * interpolatedIndex + f4) * 255), 255, 255, 255));
            float height = f * f2;
            RectF indicatorRectF = this.rect;
            indicatorRectF.set(left, 0f, left + targetWidth, height);
            // A corner radius of half the height gives fully rounded ends.
            float f11 = height / 2f;
            canvas2.drawRoundRect(indicatorRectF, f11, f11, paint);
            // Moves past this bar and one gap, both converted to pixels.
            left += style2.y * f2 + targetWidth;
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        BarStyle style = this.style;
        if (style == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        float f = style.w;
        float barWidth = style.x;
        float gaps = (float) (count - 1);
        // One wide bar plus count−1 narrow bars and gaps; count 3, w 8, x 24 and y 6 give a view
        // 52 dp wide and 8 dp tall.
        float measuredWidth = gaps * style.y + (gaps * f + barWidth);
        setMeasuredDimension(Math.round(getResources().getDisplayMetrics().density * measuredWidth), Math.round(getResources().getDisplayMetrics().density * f));
    }

}
