/*
 * Touch listener that shrinks and dims a view on press and restores it on release. ACTION_DOWN
 * animates to pressScale and pressAlpha over 90 ms, ACTION_UP or ACTION_CANCEL animates back to 1
 * over 160 ms, and all other actions are ignored.
 */
package app.animation;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PressScaleTouchListener implements View.OnTouchListener {
    public final float pressScale;
    public final float pressAlpha;

    public PressScaleTouchListener(float pressScale, float pressAlpha) {
        this.pressScale = pressScale;
        this.pressAlpha = pressAlpha;
    }

    @Override
    public final boolean onTouch(View targetView, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != 0) {
            if (action == 1 || action == 3) {
                Intrinsics.checkNotNull(targetView);
                ViewScaleAnimator.animateScale(targetView, 1.0f, 1.0f, 160L);
            }
        } else {
            Intrinsics.checkNotNull(targetView);
            ViewScaleAnimator.animateScale(targetView, this.pressScale, this.pressAlpha, 90L);
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still run.
        return false;
    }
}
