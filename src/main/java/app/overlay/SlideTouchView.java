/*
 * Turns raw touches on this view into slider gestures for the host's current SwipeGestureHandler.
 * Each position is converted to dp and fed to the handler's DragTracker, whose move result goes to
 * handleEvent, while the handler's VelocityTracker records the motion for the release fling. The
 * tracker and velocity state belong to the handler and persist across events, so a gesture must
 * begin with ACTION_DOWN, which resets them; later actions then commit, end or settle the
 * ParamSelectorView depending on which axis the drag locked to.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.qualaza.app.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import screen.TurnLayout;

public final class SlideTouchView extends View {
    public final TurnLayout host;

    public SlideTouchView(MainActivity ctx, TurnLayout host) {
        super(ctx);
        this.host = host;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");

        SwipeGestureHandler touch = host.getTouch();
        // With no handler the touch is declined, so this view receives nothing more from this
        // gesture.
        if (touch == null) return false;

        ParamSelectorView sl = touch.slider;
        DragTracker tr = touch.horizontalState;

        // Dividing by density lets the tracker compare distances in dp; at density 2, a 100 px
        // position becomes 50 dp.
        float dp_x = e.getX() / touch.density;
        float dp_y = e.getY() / touch.density;

        return switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                // Returning false here makes Android stop sending the rest of this gesture to the
                // view, so moves are only tracked after an accepted down.
                if (!touch.settings.getHoldingTake() || !sl.getHasParams()) yield false;
                // Start a fresh gesture from the touch-down point
                tr.downX = dp_x;
                tr.downY = dp_y;
                tr.axis = DragAxis.NONE;
                tr.moved = false;
                // A tracker left over from an earlier gesture is recycled before a new one is
                // obtained, so only one is held at a time.
                if (touch.velocityTracker != null) touch.velocityTracker.recycle();
                touch.velocityTracker = VelocityTracker.obtain();
                if (touch.velocityTracker != null) touch.velocityTracker.addMovement(e);
                yield true;
            }

            case MotionEvent.ACTION_MOVE -> {
                // Extra fingers are consumed but not tracked, so a multi-finger move never drives
                // the slider.
                if (e.getPointerCount() != 1) yield true;
                if (touch.velocityTracker != null) touch.velocityTracker.addMovement(e);
                touch.handleEvent(tr.onMove(dp_x, dp_y));
                yield true;
            }

            case MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger ends the gesture early: a horizontal slide is committed right
                // away instead of settling with a fling.
                if (tr.isAcrossLocked()) sl.commitSlide();
                if (tr.lockUpDown()) sl.endDrag();
                yield true;
            }

            case MotionEvent.ACTION_UP -> {
                // Read before finishDrag is called, so the settle decision uses the lock state
                // from during the drag.
                boolean was_across = tr.isAcrossLocked();
                if (touch.velocityTracker != null) touch.velocityTracker.addMovement(e);
                float vel = 0f;
                if (touch.velocityTracker != null) {
                    // A unit of 1000 gives pixels per second; this velocity is in px, not dp like
                    // the tracked positions.
                    touch.velocityTracker.computeCurrentVelocity(1000);
                    vel = touch.velocityTracker.getXVelocity();
                }
                if (touch.velocityTracker != null) touch.velocityTracker.recycle();
                touch.velocityTracker = null;
                if (tr.finishDrag()) {
                    sl.endDrag();
                }

                if (was_across) sl.settleSlide(vel);
                yield true;
            }

            case MotionEvent.ACTION_CANCEL -> {
                // Cancel commits a horizontal slide where it stands, with no velocity, instead of
                // settling it.
                if (tr.isAcrossLocked()) sl.commitSlide();
                if (tr.finishDrag()) {
                    sl.endDrag();
                }
                if (touch.velocityTracker != null) touch.velocityTracker.recycle();
                touch.velocityTracker = null;
                yield true;
            }

            default -> true;
        };
    }
}
