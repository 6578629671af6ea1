/*
 * Draws a selection marker over a view. A corner circle appears as a shadowed translucent outline
 * and, as it fills, becomes a solid, growing disc with a check icon, together with a dimming wash
 * and a rounded border over the whole view. progress follows the first flag of animateTo, while
 * fillProgress reaches 1 only when both flags are set. animateTo either sets both values at once
 * or runs a ValueAnimator whose updates interpolate from the values captured at start, and onDraw
 * reads both values on every invalidate.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.animation.MotionUtils;
import app.camera.TaskDispatcher;
import app.ui2.RingDrawable;
import com.qualaza.app.R;

public final class CheckCircleView extends View {
    public final String key;
    public final Context context;
    /**
     * Given in dp; onDraw subtracts 1 to match the one-dp border inset, then multiplies by
     * density.
     */
    public final float cornerRadius;
    /**
     * progress and fillProgress stay in 0..1 and change only through animateTo and the animator's
     * updates.
     */
    public float progress;
    public float fillProgress;
    public ValueAnimator animator;
    public final float density;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final RectF rect;
    public final Path clipPathShape;
    public final a6.j_2 shadowLazy;
    public final Drawable checkIcon;

    public CheckCircleView(Context ctx, String key, float radius) {
        super(ctx);
        this.context = ctx;
        this.key = key;
        this.cornerRadius = radius;
        this.density = ctx.getResources().getDisplayMetrics().density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, for smooth circle and rounded-rect edges.
        this.fillPaint = new Paint(1);
        Paint barPaint4 = new Paint(1);
        barPaint4.setStyle(Paint.Style.STROKE);
        this.strokePaint = barPaint4;
        this.rect = new RectF();
        this.clipPathShape = new Path();
        this.shadowLazy = new a6.j_2(new TaskDispatcher(6, this));
        Drawable icon = ctx.getDrawable(R.drawable.ds_ic_done);
        if (icon != null) {
            // mutate gives this view its own drawable state, so the tint does not change other
            // users of the same resource.
            Drawable mutated = icon.mutate();
            if (mutated != null) {
                mutated.setTint(-15198184);
            }
            icon = mutated;
        }
        this.checkIcon = icon;
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, which excludes the view from accessibility
        // services.
        setImportantForAccessibility(2);
    }

    private final RingDrawable getShadow() {
        return (RingDrawable) this.shadowLazy.getValue();
    }

    public final String getKey() {
        return this.key;
    }

    /**
     * z sets the progress target, z2 sets the fill (counted only when z is true) and z3 requests
     * animation. Any running animator is cancelled first, so its updates cannot overwrite the new
     * state.
     */
    public final void animateTo(final boolean z, final boolean z2, boolean z3) {
        float toProgress = z ? 1.0f : 0.0f;
        // Fill needs both flags: z false with z2 true still gives 0.
        float toFillProgress = z ? z2 ? 1.0f : 0.0f : 0.0f;
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (z3) {
            // Animates only when MotionUtils.animationsEnabled allows it, the view is attached and
            // some value actually changes; otherwise the values jump and a single redraw is
            // requested.
            if (MotionUtils.animationsEnabled(this.context) && isAttachedToWindow()) {
                float f = this.progress;
                if (toProgress != f || toFillProgress != this.fillProgress) {
                    final float f2 = f;
                    final float f3 = this.fillProgress;
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    // Growing either value uses 120 ms and the fast interpolator; otherwise the
                    // duration is whatever getDurationThreeQuarters returns for 120 ms, with a
                    // decelerating curve.
                    animator.setDuration(toProgress > f2 || toFillProgress > f3 ? 120L : MotionUtils.getDurationThreeQuarters(120L));
                    animator.setInterpolator(toProgress > f2 || toFillProgress > f3 ? MotionUtils.getFastInterpolator() : MotionUtils.getDecelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator valueAnimator2) {
                            CheckCircleView.updateFromAnimation(CheckCircleView.this, z, z2, f2, f3, valueAnimator2);
                        }
                    });
                    animator.start();
                    this.animator = animator;
                    return;
                }
            }
        }
        this.progress = toProgress;
        this.fillProgress = toFillProgress;
        invalidate();
    }

    private static void updateFromAnimation(CheckCircleView view, boolean z, boolean z2, float f, float f2, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Linear blend from the captured start to the target: start 0.4, target 1 and fraction 0.5
        // give 0.7. Because the start is the current value, an interrupted animation continues
        // without a jump.
        view.progress = f + ((z ? 1.0f : 0.0f) - f) * fraction;
        view.fillProgress = f2 + ((z ? z2 ? 1.0f : 0.0f : 0.0f) - f2) * fraction;
        view.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float width = getWidth();
        float f = getHeight();
        Paint paint = this.strokePaint;
        Paint paint2 = this.fillPaint;
        float f2 = this.density;
        if (this.fillProgress > 0.0f) {
            // The wash is black, with alpha rising to 38 of 255 as fillProgress reaches 1.
            paint2.setColor(((int) (this.fillProgress * 38)) << 24);
            canvas.drawRect(0.0f, 0.0f, width, f, paint2);
            paint.setColor((((int) (Color.alpha(-6180609) * this.fillProgress)) << 24) | 0xa1b0ff);
            paint.setStrokeWidth(2.0f * f2);
            // Insetting by one dp with a two-dp stroke keeps the whole border inside the view.
            this.rect.set(f2, f2, width - f2, f - f2);
            canvas.drawRoundRect(this.rect, (this.cornerRadius - 1.0f) * f2, (this.cornerRadius - 1.0f) * f2, paint);
        }
        float f3 = this.progress;
        if (f3 <= 0.0f && this.fillProgress <= 0.0f) {
            return;
        }
        // Checkbox circle in the top-right corner
        float f4 = 11.0f * f2;
        // Circle geometry in pixels: radius 11 dp, center 17 dp from the right and top edges. f7
        // is a 19 dp half-size for the layer bounds, leaving room for the shadow. At density 2, a
        // 200-pixel-wide view gets center (166, 34) and radius 22.
        float f5 = (width - (6.0f * f2)) - f4;
        float f6 = f4 + (f2 * 6.0f);
        float f7 = (8.0f * f2) + f4;
        // The outline fades out as the fill fades in, so the two states cross-fade instead of
        // stacking.
        float f8 = (1.0f - this.fillProgress) * f3;
        int iSaveLayerAlpha = -1;
        if (f8 > 0.0f) {
            // An offscreen alpha layer is used only for partial opacity; at full opacity i stays
            // -1 and no restore is made for it.
            int i = f8 < 1.0f ? canvas.saveLayerAlpha(f5 - f7, f6 - f7, f5 + f7, f6 + f7, (int) (f8 * 255)) : -1;
            int iSave = canvas.save();
            this.clipPathShape.rewind();
            this.clipPathShape.addCircle(f5, f6, f4, Path.Direction.CW);
            // Excluding the circle's interior keeps the shadow from darkening the translucent fill
            // drawn next.
            canvas.clipPath(this.clipPathShape, Region.Op.DIFFERENCE);
            RingDrawable shadow = getShadow();
            shadow.setBounds((int) (f5 - f4), (int) (f6 - f4), (int) (f5 + f4), (int) (f6 + f4));
            shadow.draw(canvas);
            canvas.restoreToCount(iSave);
            paint2.setColor(855638016);
            canvas.drawCircle(f5, f6, f4, paint2);
            paint.setColor(-419430401);
            paint.setStrokeWidth(1.5f * f2);
            // The radius shrinks by half the stroke width so the 1.5 dp ring stays inside the 11
            // dp circle.
            canvas.drawCircle(f5, f6, f4 - (f2 * 0.75f), paint);
            if (i >= 0) {
                canvas.restoreToCount(i);
            }
        }
        if (this.fillProgress > 0.0f) {
            if (this.fillProgress < 1.0f) {
                iSaveLayerAlpha = canvas.saveLayerAlpha(f5 - f7, f6 - f7, f5 + f7, f6 + f7, (int) (this.fillProgress * 255));
            }
            // The filled disc grows from 80% to 100% of its size around its center as fillProgress
            // goes from 0 to 1.
            float f9 = 0.8f + (this.fillProgress * 0.2f);
            int iSave2 = canvas.save();
            canvas.scale(f9, f9, f5, f6);
            RingDrawable shadow2 = getShadow();
            shadow2.setBounds((int) (f5 - f4), (int) (f6 - f4), (int) (f5 + f4), (int) (f6 + f4));
            shadow2.draw(canvas);
            paint2.setColor(-6180609);
            canvas.drawCircle(f5, f6, f4, paint2);
            int i2 = (int) (f2 * 16.0f);
            Drawable drawable = this.checkIcon;
            if (drawable != null) {
                float f10 = i2 / 2.0f;
                // The check icon is a 16 dp square centered on the circle and scaled along with
                // it.
                drawable.setBounds((int) (f5 - f10), (int) (f6 - f10), (int) (f5 + f10), (int) (f6 + f10));
            }
            if (drawable != null) {
                drawable.draw(canvas);
            }
            // Restores the scale before the layer, the reverse of the order they were saved in.
            canvas.restoreToCount(iSave2);
            if (iSaveLayerAlpha >= 0) {
                canvas.restoreToCount(iSaveLayerAlpha);
            }
        }
    }
}
