/*
 * A custom on/off switch drawn on a canvas. progress runs from 0 (off) to 1 (on) and blends the
 * track color, the knob color and the knob position. setChecked either sets progress directly or
 * animates it over 140 ms. Accessibility services see it as a checkable Switch.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.qualaza.app.MainActivity;

import graphics.ColorInterpolator;
import kotlin.jvm.functions.Function1;

public final class ToggleSwitchView extends View {
    public Function1 onToggle;
    public boolean checked;
    /**
     * The drawn position, which may lag behind checked while an animation runs.
     */
    public float progress;
    public ValueAnimator animator;
    public final Paint paint = new Paint(1);
    public final RectF trackRect = new RectF();

    public ToggleSwitchView(MainActivity mainActivity) {
        super(mainActivity);
        setClickable(true);
        setOnClickListener(new ClickDispatcher(8, this));
    }

    public final void setChecked(boolean v, boolean animate) {
        this.checked = v;
        ValueAnimator valueAnimator = this.animator;
        // A running animation is cancelled first so it can't keep writing progress.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        float target = v ? 1.0f : 0.0f;
        if (animate) {
            // Starts from the current progress, not from 0 or 1, so reversing in mid-animation
            // continues from where the knob is.
            ValueAnimator anim = ValueAnimator.ofFloat(this.progress, target);
            anim.setDuration(140L);
            anim.addUpdateListener(new ViewAnimationListener(this, 2));
            anim.start();
            this.animator = anim;
            return;
        }
        // Without animation, progress jumps straight to the target and invalidate schedules a
        // redraw.
        this.progress = target;
        invalidate();
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final Function1 getOnToggle() {
        return this.onToggle;
    }

    public final void setOnToggle(Function1 onToggle) {
        this.onToggle = onToggle;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The track blends from shadowDark at 0 to lime at 1. The knob blends from offWhite to -1,
        // which is opaque white.
        int trackColor = ColorInterpolator.evaluate(this.progress, AppColors.shadowDark, AppColors.lime);
        this.paint.setColor(trackColor);
        this.trackRect.set(0.0f, 0.0f, w, h);
        float half = h / 2.0f;
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(this.trackRect, half, half, this.paint);
        this.paint.setColor(ColorInterpolator.evaluate(this.progress, AppColors.offWhite, -1));
        float knobX = androidx.activity.m_2.a(w, h, this.progress, half);
        // The knob's radius is half the height, so it fills the track vertically.
        canvas.drawCircle(knobX, half, half, this.paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 48×24 dp, whatever measure specs the parent passes.
        setMeasuredDimension(ViewUtils.dpToPx(this, 48.0f), ViewUtils.dpToPx(this, 24.0f));
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reporting the Switch class lets accessibility services announce it as a switch with its
        // checked state.
        info.setClassName("android.widget.Switch");
        info.setCheckable(true);
        info.setChecked(this.checked);
    }
}
