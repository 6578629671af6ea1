/*
 * Custom-drawn on/off switch whose whole look comes from one value, progress, running from 0 (off)
 * to 1 (on). setChecked updates the boolean, cancels any running animator and either jumps
 * progress to the target or animates it there. onDraw then blends the track and knob colours and
 * slides the knob from progress alone. The view always measures itself at 48 by 28 dp, whatever
 * the parent asks.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import app.animation.MotionUtils;
import app.color.ColorUtil;
import app.ui.SwitchAnimatorListener;

public final class ToggleSwitch extends View {
    public boolean checked;
    public ValueAnimator animator;
    public float progress;
    public final boolean showShadow;
    public final Paint trackPaint;
    public final RectF trackRect;

    public ToggleSwitch(Context context, boolean showShadow) {
        super(context);
        this.showShadow = showShadow;
        this.trackPaint = new Paint(1);
        this.trackRect = new RectF();
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this view.
        setImportantForAccessibility(2);
        setLayoutParams(new ViewGroup.LayoutParams(ViewStyles.viewDpToPx(this, 48.0f), ViewStyles.viewDpToPx(this, 28.0f)));
    }

    public final void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        ValueAnimator previous = this.animator;
        if (previous != null) {
            // Cancelling first stops an older animation from writing progress alongside the new
            // one.
            previous.cancel();
        }
        float target = checked ? 1.0f : 0.0f;
        // Hidden views and non-animated calls set progress directly and redraw once.
        if (!animate || !isShown()) {
            this.progress = target;
            invalidate();
            return;
        }
        Object fastInterpolator = MotionUtils.fastInterpolator;
        Context context = getContext();
        if (!MotionUtils.areAnimationsEnabled(context)) {
            this.progress = target;
            invalidate();
            return;
        }
        // Starting from the current progress rather than 0 or 1 lets a reversal mid-animation
        // continue from where the knob is.
        ValueAnimator anim = ValueAnimator.ofFloat(this.progress, target);
        anim.setDuration(200L);
        anim.setInterpolator(MotionUtils.getFastInterpolator());
        anim.addUpdateListener(new SwitchAnimatorListener(5, this));
        anim.start();
        this.animator = anim;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        int trackColor = ColorUtil.blend(this.progress, 704643071, -4538648);
        Paint paint = this.trackPaint;
        paint.setColor(trackColor);
        RectF rect = this.trackRect;
        rect.set(0.0f, 0.0f, width, height);
        float radius = height / 2.0f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = ViewHelper.viewDpToPx(this, 14.0f);
        float p = this.progress;
        // The knob centre runs from 14 dp at progress 0 to 34 dp at progress 1, which leaves 14 dp
        // to each edge of the 48 dp track; with the 11 dp knob radius, 3 dp of track stays visible
        // on each side.
        float knobX = ViewHelper.viewDpToPx(this, 20.0f) * p + inset;
        paint.setColor(ColorUtil.blend(this.progress, -1, -15198184));
        float value = this.progress;
        // The knob shadow fades out as the switch moves to the checked state
        int shadowAlpha;
        if (this.showShadow && !(value >= 1.0f)) {
            // Example: progress 0 gives alpha 77, progress 0.5 gives (int) 38.5 = 38, and at 1 the
            // shadow is dropped entirely.
            shadowAlpha = (int) ((1.0f - value) * 77);
        } else {
            shadowAlpha = 0;
        }
        if (shadowAlpha > 0) {
            paint.setShadowLayer(ViewHelper.viewDpToPx(this, 1.5f), 0.0f, ViewHelper.viewDpToPx(this, 1.0f), ColorUtil.withAlpha(-16777216, shadowAlpha));
        }
        canvas.drawCircle(knobX, radius, ViewHelper.viewDpToPx(this, 11.0f), paint);
        // The paint is shared with the track, so the shadow must be cleared before the next onDraw
        // fills the track with it.
        paint.clearShadowLayer();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(ViewStyles.viewDpToPx(this, 48.0f), ViewStyles.viewDpToPx(this, 28.0f));
    }
}
