/*
 * Draws a 24 dp checkbox by hand: a white filled rounded square with an ink check mark when
 * checked, a thin translucent outline when not. setChecked stores the state and invalidates, so
 * onDraw repaints from the field. Accessibility reports it as a standard CheckBox with the same
 * checked state. The click listener is a ClickDispatcher built with code 7 and this view.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import kotlin.jvm.functions.Function1;

public final class CheckBoxView extends View {
    /**
     * Changed through setChecked, which triggers the repaint; a direct write to this field only
     * shows at the next redraw.
     */
    public boolean checked;
    /**
     * Flag 1 is ANTI_ALIAS_FLAG. One Paint serves both branches, so each branch sets the style,
     * width and color it needs before drawing.
     */
    public final Paint paint = new Paint(1);
    public final RectF bounds = new RectF();
    public final Path path = new Path();
    /**
     * Stored and returned by its accessors; nothing in this class calls it.
     */
    public Function1 onChange;

    public CheckBoxView(Context context) {
        super(context);
        setClickable(true);
        setOnClickListener(new ClickDispatcher(7, this));
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final Function1 getOnChange() {
        return this.onChange;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        float width = getWidth();
        // The inset equals the unchecked stroke width, so the centered 1.5 dp outline reaches only
        // 0.75 dp from the edge and is not clipped.
        float fDpToPx = LayoutUtils.dpToPx(this, 1.5f);
        // The right and bottom edges both come from width; this relies on onMeasure keeping the
        // view square.
        float f = width - fDpToPx;
        RectF rectF = this.bounds;
        rectF.set(fDpToPx, fDpToPx, f, f);
        // Corner radius for both the fill and the outline.
        float fDpToPx2 = LayoutUtils.dpToPx(this, 6.0f);
        if (this.checked) {
            Paint paint = this.paint;
            paint.setStyle(Paint.Style.FILL);
            // -1 is 0xFFFFFFFF, opaque white.
            paint.setColor(-1);
            canvas.drawRoundRect(rectF, fDpToPx2, fDpToPx2, paint);
            Path path = this.path;
            // The Path is reused between draws, so without reset each frame would add another set
            // of segments.
            path.reset();
            // The check mark points are fractions of the width. At 72 px (24 dp at density 3) they
            // are (19.4, 37.4), (31.0, 49.0) and (53.3, 25.2).
            path.moveTo(0.27f * width, 0.52f * width);
            path.lineTo(0.43f * width, 0.68f * width);
            path.lineTo(0.74f * width, width * 0.35f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(LayoutUtils.dpToPx(this, 2.2f));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // The check is stroked in ink over the white fill, so it shows as dark on light.
            paint.setColor(AppColors.ink);
            canvas.drawPath(path, paint);
        } else {
            // Unchecked: only an outline, 1.5 dp wide, in 65% white.
            Paint paint2 = this.paint;
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeWidth(LayoutUtils.dpToPx(this, 1.5f));
            paint2.setColor(AppColors.white65);
            canvas.drawRoundRect(rectF, fDpToPx2, fDpToPx2, paint2);
        }
    }

    /**
     * Makes screen readers announce the custom view as a checkable CheckBox with the current
     * state.
     */
    @Override // android.view.View
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accessibilityNodeInfo, "info");
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setClassName("android.widget.CheckBox");
        accessibilityNodeInfo.setCheckable(true);
        accessibilityNodeInfo.setChecked(this.checked);
    }

    /**
     * Ignores both measure specs and always asks for 24×24 dp.
     */
    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        setMeasuredDimension(ViewUtils.dpToPx(this, 24.0f), ViewUtils.dpToPx(this, 24.0f));
    }

    /**
     * Repaints at once; onChange is not called from here.
     */
    public final void setChecked(boolean z) {
        this.checked = z;
        invalidate();
    }

    public final void setOnChange(Function1 consumer) {
        this.onChange = consumer;
    }
}
