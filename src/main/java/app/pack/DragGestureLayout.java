/*
 * Turns a downward swipe on the add-effects panel into sheet movement. onInterceptTouchEvent and
 * onTouchEvent share the down position, the armed and dragging flags and the velocity tracker, so
 * a drag can begin either while a child holds the gesture or on the layout itself. Once dragging,
 * each move passes the vertical offset to the sheet's BottomSheet controller; up or cancel settles
 * it and, if it is then not open, asks the host to dismiss the sheet.
 */
package app.pack;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import app.animation.BottomSheet;
import app.capture.ClickNoOp;
import app.ui2.ViewHelper;

public final class DragGestureLayout extends FrameLayout {
    /**
     * True when the current gesture began where a drag is allowed; cleared when a drag ends.
     */
    public boolean armed;
    public final AddEffectsSheet sheet;
    public boolean dragging;
    public float downY;
    /**
     * Non-null only while dragging: obtained when a drag starts and recycled on release.
     */
    public VelocityTracker velocityTracker;
    public final int touchSlop;
    public float downX;

    public DragGestureLayout(AddEffectsSheet sheet) {
        super(sheet.host.getContext());
        this.sheet = sheet;
        this.touchSlop = ViewConfiguration.get(sheet.host.getContext()).getScaledTouchSlop();
    }

    // Feeds the event to the velocity tracker in screen coordinates.
    public final void trackMovement(MotionEvent event) {
        // A copy is changed so the original event keeps its local coordinates for the rest of
        // dispatch; raw positions also match downX and downY.
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(copy);
        }

        // The copy comes from the obtain pool, so it is recycled here.
        copy.recycle();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ev, "ev");
        switch (ev.getActionMasked()) {
            case 0:
                this.downX = ev.getRawX();
                this.downY = ev.getRawY();
                this.dragging = false;
                // When expanded, only a touch near the top of the panel may start a drag.
                boolean expanded = this.sheet.expanded;
                boolean canDrag = true;
                if (expanded && ev.getY() > ViewHelper.viewDpToPx(this, 92.0F)) {
                    canDrag = false;
                }

                this.armed = canDrag;
            // Down falls through to the break and returns false, so children still receive the
            // gesture.
            default:
                break;
            case 2:
                if (this.armed && !this.dragging) {
                    float deltaY = ev.getRawY() - this.downY;
                    // A drag starts only downward, past the touch slop and more vertical than
                    // horizontal; with a 16 px slop, 20 px down and 5 px sideways starts one, 20
                    // px down and 30 px sideways does not.
                    if (deltaY > (float) this.touchSlop && deltaY > Math.abs(ev.getRawX() - this.downX)) {
                        this.dragging = true;
                        this.velocityTracker = VelocityTracker.obtain();
                        ViewParent parent = this.getParent();
                        if (parent != null) {
                            // Stops ancestors from intercepting the rest of the gesture.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }

                        this.trackMovement(ev);
                    }
                }
        }

        // Returning true once dragging takes over the gesture: the child gets a cancel and later
        // events go to onTouchEvent.
        return this.dragging;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        AddEffectsSheet sheet = this.sheet;
        BottomSheet controller = sheet.dragController;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "ev");
        switch (event.getActionMasked()) {
            case 0:
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                this.dragging = false;
                // Reached only when no child took the down; the same 92 dp rule applies, and the
                // fall-through into the release case stops at the break because dragging is false.
                this.armed = !sheet.expanded || event.getY() <= ViewHelper.viewDpToPx(this, 92.0F);
            case 1:
            case 3:
                if (!this.dragging) {
                    break;
                }

                this.trackMovement(event);
                VelocityTracker tracker = this.velocityTracker;
                if (tracker != null) {
                    // Units of 1000 give velocity in pixels per second.
                    tracker.computeCurrentVelocity(1000);
                }

                // A cancelled gesture settles without fling velocity.
                float velocityY;
                if (event.getActionMasked() != 1) {
                    velocityY = 0.0F;
                } else {
                    velocityY = 0.0F;
                    if (tracker != null) {
                        velocityY = tracker.getYVelocity();
                    }
                }

                if (tracker != null) {
                    tracker.recycle();
                }

                // State is reset before settling, so nothing refers to the recycled tracker
                // afterwards.
                this.velocityTracker = null;
                this.dragging = false;
                this.armed = false;
                controller.settle(velocityY);
                if (!controller.state.shown) {
                    sheet.host.dismissSheet(new ClickNoOp(9));
                }
                break;
            case 2:
                float deltaY = event.getRawY() - this.downY;
                if (this.armed && !this.dragging && deltaY > (float) this.touchSlop && deltaY > Math.abs(event.getRawX() - this.downX)) {
                    this.dragging = true;
                    this.velocityTracker = VelocityTracker.obtain();
                    ViewParent parent = this.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    this.trackMovement(event);
                }

                if (this.dragging) {
                    this.trackMovement(event);
                    // deltaY is measured from the down point, so it is the total offset, and it
                    // turns negative if the finger moves back above that point.
                    controller.setDragOffset(deltaY);
                }
        }

        // Reports the event handled while dragging even when FrameLayout's own handling declines
        // it.
        return super.onTouchEvent(event) || this.dragging;
    }
}
