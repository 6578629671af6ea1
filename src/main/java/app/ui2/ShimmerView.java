/*
 * Draws a pill-shaped track with a highlighted segment on top. When progress is set the segment
 * fills from the left to that fraction of the width. When it is null, a band 30 percent of the
 * width is placed by phase, driven by a repeating 1.1 s linear animator. That animator starts on
 * attach only if system animations are on, and is cancelled on detach.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.animation.MotionUtils;
import app.ui.SwitchAnimatorListener;
import kotlin.jvm.internal.Intrinsics;

public final class ShimmerView extends View {
    public final ValueAnimator animator;
    public final Paint trackPaint;
    public final Paint highlightPaint;
    public Float progress;
    public float phase;

    public ShimmerView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "ctx");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(1107296256);
        this.trackPaint = paint;

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(-218103809);
        this.highlightPaint = paint2;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1100L);
        // Repeat count -1 makes the animation loop until onDetachedFromWindow cancels it.
        animator.setRepeatCount(-1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new SwitchAnimatorListener(3, this));
        this.animator = animator;

        setImportantForAccessibility(2);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // With animations off the animator never starts, and onDraw shows a static band instead.
        if (MotionUtils.areAnimationsEnabled(context)) {
            this.animator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        this.animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "c");
        float width = getWidth();
        float height = getHeight();
        // A corner radius of half the height gives both shapes fully round ends.
        float h = height / 2.0f;
        c.drawRoundRect(0.0f, 0.0f, width, height, h, h, this.trackPaint);

        float startX;
        float endX;

        // Determinate progress fills from the left; otherwise a band sweeps across
        Float p = this.progress;
        if (p != null) {
            startX = 0.0f;
            // For width 200 and progress 0.4 the segment spans 0 to 80. Progress 0 gives an empty
            // segment, which is skipped below.
            endX = width * p.floatValue();
        } else {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            if (MotionUtils.areAnimationsEnabled(context)) {
                float bandWidth = width * 0.3f;
                // The band travels from fully left of the view to fully right of it. With width
                // 200 the band is 60 wide: phase 0 gives -60 to 0, phase 0.5 gives 70 to 130, and
                // phase 1 gives 200 to 260.
                startX = (width + bandWidth) * this.phase - bandWidth;
                endX = startX + bandWidth;
            } else {
                startX = 0.0f;
                endX = width * 0.3f;
            }
        }

        int save = c.save();
        c.clipRect(0.0f, 0.0f, width, height);
        if (endX > startX) {
            // Clamping to 0 and width keeps a band that is partly outside drawn only inside the
            // track. A band fully outside collapses to zero width.
            c.drawRoundRect(Math.max(startX, 0.0f), 0.0f, Math.min(endX, width), height, h, h, this.highlightPaint);
        }
        c.restoreToCount(save);
    }
}
