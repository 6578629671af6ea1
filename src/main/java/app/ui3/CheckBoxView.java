/*
 * Draws a square check box itself and reports it to accessibility services as a standard checkable
 * CheckBox. The checked flag drives onDraw: checked paints a filled rounded box with a stroked
 * tick, and unchecked paints only a thin outline. One Paint is reused for both modes, so each
 * branch sets every property it relies on.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import app.gallery.ClickDispatcher;
import app.ui2.DesignTokens;
import app.ui2.ViewStyles;
import app.ui2.ViewHelper;
import kotlin.jvm.functions.Function1;

/**
 * CheckBox с нарисованной галочкой и accessibility-state.
 */
public final class CheckBoxView extends View {

    /**
     * Shared by fill and stroke drawing; style, width and colour are set again on each use.
     */
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF boxRect = new RectF();
    public final Path checkPath = new Path();

    public boolean checked;

    /**
     * Only stored here; nothing in this class invokes it.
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

    /**
     * Only stores the value and redraws; it does not invoke onChange.
     */
    public final void setChecked(boolean value) {
        this.checked = value;
        invalidate();
    }

    public final Function1 getOnChange() {
        return this.onChange;
    }

    public final void setOnChange(Function1 callback) {
        this.onChange = callback;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always reports a 48-unit square, ignoring the parent's measure specs.
        setMeasuredDimension(ViewStyles.viewDpToPx(this, 48f), ViewStyles.viewDpToPx(this, 48f));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float size = ViewStyles.viewDpToPx(this, 24f);
        // Centres the 24-unit box, then shifts it 2 units up and to the left.
        float left = (getWidth() - size) / 2f - ViewStyles.viewDpToPx(this, 2f);
        float top = (getHeight() - size) / 2f - ViewStyles.viewDpToPx(this, 2f);
        float stroke = ViewHelper.dpToPx(this, 0.75f);
        // The 0.75 inset is half of the 1.5 outline stroke, so a stroke centred on the edge stays
        // inside the 24-unit area.
        boxRect.set(left + stroke, top + stroke, left + size - stroke, top + size - stroke);
        float corner = ViewHelper.dpToPx(this, 6f);

        if (checked) {
            strokePaint.setStyle(Paint.Style.FILL);
            int inkColor = DesignTokens.INK_COLOR;
            strokePaint.setColor(-4538648);
            canvas.drawRoundRect(boxRect, corner, corner, strokePaint);

            // Reset before rebuilding; otherwise each frame would append another tick to the
            // reused path.
            checkPath.reset();
            // Tick points are fractions of the box size. With size 48 px, the lower corner lands
            // at left + 20.64, top + 32.64.
            checkPath.moveTo(left + size * 0.27f, top + size * 0.52f);
            checkPath.lineTo(left + size * 0.43f, top + size * 0.68f);
            checkPath.lineTo(left + size * 0.74f, top + size * 0.35f);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(ViewHelper.dpToPx(this, 2.2f));
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setColor(-15198184);
            canvas.drawPath(checkPath, strokePaint);
        } else {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(ViewHelper.dpToPx(this, 1.5f));
            int inkColor = DesignTokens.INK_COLOR;
            strokePaint.setColor(0x80FFFFFF);
            canvas.drawRoundRect(boxRect, corner, corner, strokePaint);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);

        // Reporting the platform CheckBox class lets accessibility services announce this view as
        // a check box with its checked state.
        info.setClassName("android.widget.CheckBox");
        info.setCheckable(true);
        info.setChecked(checked);
    }
}
