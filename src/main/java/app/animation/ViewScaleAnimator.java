/*
 * Press feedback helpers. A view gets either a PressFeedback-based TouchHandler or a
 * PressScaleTouchListener, and animateScale performs the scale and alpha animation that
 * PressScaleTouchListener requests.
 */
package app.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;

import com.qualaza.app.R;

import app.media.TouchHandler;

import app.ui2.DragTracker;
import app.ui2.PressFeedback;

import kotlin.jvm.internal.Intrinsics;

public final class ViewScaleAnimator {
    public static final ViewScaleAnimator INSTANCE = new ViewScaleAnimator();

    // Bit 2 selects the default press scale, bit 4 full alpha, bit 8 the plain touch listener.
    public static void scaleDownDefault(View view, float pressScale, int mask) {
        // For example, mask 6 gives scale 0.96, alpha 1 and the PressFeedback path, while mask 0
        // keeps pressScale and uses alpha 0.6.
        float scale = (mask & 2) != 0 ? 0.96f : pressScale;
        float alpha = (mask & 4) != 0 ? 1.0f : 0.6f;
        boolean enableGlow = (mask & 8) == 0;
        INSTANCE.attachTouchListener(view, scale, alpha, enableGlow);
    }

    public static void animateScale(View view, float scale, float alpha, long duration) {
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Nothing animates when system animations are off or the view carries a TRUE
        // motion_leaving tag.
        if (MotionUtils.areAnimationsEnabled(context) && !Intrinsics.areEqual(view.getTag(R.id.motion_leaving), Boolean.TRUE)) {
            // The sign of scaleX is kept, so a view at scaleX -1 pressed to 0.96 goes to -0.96;
            // scaleY always takes the plain value.
            float signedScale = view.getScaleX() < 0.0f ? -Math.abs(scale) : Math.abs(scale);
            androidx.activity.m_2.u(view.animate().scaleX(signedScale).scaleY(scale).alpha(alpha).setDuration(duration));
        }
    }

    public final void attachTouchListener(View view, float pressScale, float pressAlpha, boolean enableGlow) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (enableGlow) {
            float touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            // setOnTouchListener replaces any earlier listener. The DragTracker gets half the
            // system touch slop and the full slop as its two bounds.
            view.setOnTouchListener(new TouchHandler(1, new PressFeedback(view, pressScale, pressAlpha, enableGlow, new DragTracker(0.5f * touchSlop, touchSlop))));
        } else {
            view.setOnTouchListener(new PressScaleTouchListener(pressScale, pressAlpha));
        }
    }
}
