/*
 * Keeps a view upright on a turned screen by rotating it opposite to the turn, animating the
 * change when possible. The last target and the running animator live in the view's tags. That way
 * repeated calls with the same turn do nothing, and a new turn replaces the old animation.
 */
package app.rotation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import app.animation.MotionUtils;
import com.qualaza.app.R;

public abstract class UprightRotation {
    public static final Object uprightInterpolator = app.util.AppUtils.createRequestHandler(a6.e_2.NONE, new ValueFactory(0));

    public static final void animateUpright(View view, Turn turn) {
        // Counter-rotates the view: RIGHT (90) gives -90, so the view stays upright against the
        // turned content.
        float target = -(float) turn.degrees;
        Object tag = view.getTag(R.id.upright_target);
        Float oldTarget = tag instanceof Float ? (Float) tag : null;
        if (oldTarget != null) {
            if (oldTarget.floatValue() == target) {
                return;
            }
        }
        view.setTag(R.id.upright_target, target);
        Object tag2 = view.getTag(R.id.upright_anim);
        if (!(tag2 instanceof ValueAnimator)) {
            tag2 = null;
        }
        ValueAnimator old = (ValueAnimator) tag2;
        if (old != null) {
            // Listeners are removed before cancel so the old TurnEndListener cannot snap the view
            // to a stale target.
            old.removeAllListeners();
            old.cancel();
        }
        view.setTag(R.id.upright_anim, null);
        // The first call (no stored target), a view not yet laid out, a hidden view or disabled
        // animations all set the rotation directly.
        if (oldTarget != null && view.isLaidOut()) {
            if (!view.isShown()) {
                view.setRotation(target);
                return;
            }
            MotionUtils.fastInterpolator.getClass();
            Context context = view.getContext();
            if (MotionUtils.areAnimationsEnabled(context)) {
                Turn.companion.getClass();
                // nearestAngle takes the short way round: from 350 toward -90 it animates to 270.
                // The end listener then writes -90, which is the same visual angle.
                ValueAnimator animator = ValueAnimator.ofFloat(view.getRotation(), RotationMath.nearestAngle(view.getRotation(), target));
                long duration = 240L;
                animator.setDuration(duration);
                Object interpolator = ((kotlin.Lazy) uprightInterpolator).getValue();
                animator.setInterpolator((Interpolator) interpolator);
                animator.addUpdateListener(new RotationAnimatorListener(view, 0));
                animator.addListener(new TurnEndListener(view, target, 0));
                animator.start();
                // The animator is stored so the next call can cancel it.
                view.setTag(R.id.upright_anim, animator);
                return;
            }
        }
        view.setRotation(target);
    }
}
