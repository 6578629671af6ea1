/*
 * Catches an upward swipe over the viewer and passes it to the viewer's drag handling. At
 * ACTION_DOWN (action 0) it saves the raw start point. On ACTION_MOVE (action 2), in viewer mode,
 * it checks the vertical travel against touch slop and horizontal travel. Once the viewer's state
 * machine is handling a gesture, it intercepts every event and forwards it to handleTouch. While
 * dismissing or turning, it ignores gestures.
 */
package app.gallery;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.rotation.Turn;
import kotlin.jvm.internal.Intrinsics;

/**
 * Frame that detects an upward swipe while the viewer is in viewer mode and hands the
 * gesture to the viewer.
 */
public final class ViewerSwipeLayout extends FrameLayout {

    /** Owning viewer. */
    public final ShotViewer viewer;

    /** Raw coordinates of the current gesture's ACTION_DOWN. */
    public float downY, downX;

    /** System touch slop. */
    public final int touchSlop;

    /** Bind to the owning viewer. */
    public ViewerSwipeLayout(ShotViewer viewer) {
        super(viewer.context);
        this.viewer = viewer;
        this.touchSlop = ViewConfiguration.get(viewer.context).getScaledTouchSlop();
    }

    /** Whether the gesture is an upward swipe (clears slop and beats horizontal). */
    public boolean isSwipingUp(MotionEvent e) {
        // The swipe must move up by more than the slop and more than it moved sideways. For
        // example, down at y 800, now at y 760, dx 10, slop 24: 40 > 24 and 40 > 10, so it is
        // true.
        return (downY - e.getRawY()) > touchSlop
                && (downY - e.getRawY()) > Math.abs(e.getRawX() - downX);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Once a gesture is under way, every later event is taken from the children.
        if (viewer.stateMachine.canTransition()) return true;
        if (!viewer.dismissing && viewer.turn == Turn.NONE) {
            int action = e.getActionMasked();
            if (action != 0) {
                if (action == 2
                        && viewer.stateMachine.mode == ViewerMode.VIEWER
                        && isSwipingUp(e)) {
                    // It intercepts only if beginDrag accepts the event. Otherwise the children
                    // keep the stream.
                    return viewer.beginDrag(e);
                }
            } else {
                downX = e.getRawX();
                downY = e.getRawY();
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        if (viewer.stateMachine.canTransition()) {
            viewer.handleTouch(e);
            return true;
        }
        if (viewer.dismissing) return true;
        if (viewer.turn != Turn.NONE) return true;
        int action = e.getActionMasked();
        if (action != 0) {
            if (action == 2
                    && viewer.stateMachine.mode == ViewerMode.VIEWER
                    && isSwipingUp(e)) {
                viewer.beginDrag(e);
                return true;
            }
        } else {
            downX = e.getRawX();
            downY = e.getRawY();
        }
        // Returning true for every event keeps the rest of the gesture coming here, so a MOVE can
        // still start the drag.
        return true;
    }
}
