/*
 * A FrameLayout that turns vertical drags into drag offsets for a BottomSheet and releases them
 * with a fling velocity. mode is fixed by the constructor: 0 serves a NavPane and its animator, 1
 * a NavSheet and its transition. onInterceptTouchEvent takes a gesture from children only once it
 * moves down past the touch slop and more vertically than sideways, while onTouchEvent, which also
 * receives gestures no child consumed, accepts movement in either direction. During a swipe each
 * move feeds a VelocityTracker and setDragOffset; up or cancel settles the sheet with a velocity
 * and recycles the tracker.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.qualaza.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import app.animation.BottomSheet;
import app.dispatch.SwitchRunnable;
import app.ui2.ViewStyles;

public final class SwipeLayout extends FrameLayout {
    public float downX;
    public float downY;
    public boolean swiping;
    public final FrameLayout owner;
    /**
     * The platform's scaled slop for this context, the distance a finger must travel before a drag
     * counts as a swipe.
     */
    public final int touchSlop;
    public VelocityTracker velocityTracker;
    /**
     * 0 for a NavPane owner, 1 for a NavSheet owner; every override switches on it and casts owner
     * to match.
     */
    public final int mode;

    public SwipeLayout(NavPane navPane, Context context) {
        super(context);
        this.mode = 0;
        this.owner = navPane;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeLayout(NavSheet navSheet, MainActivity activity) {
        super(activity);
        this.mode = 1;
        this.owner = navSheet;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    // Feeds the event to the velocity tracker in screen coordinates
    public final void trackMovement(MotionEvent motionEvent) {
        // Both branches are identical. The event is copied before setLocation so the caller's
        // event keeps its coordinates, raw coordinates make the velocity independent of where this
        // view sits, and the copy is recycled; with no tracker nothing is recorded.
        switch (mode) {
            case 1:
                MotionEvent obtain = MotionEvent.obtain(motionEvent);
                obtain.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(obtain);
                }
                obtain.recycle();
                break;
            default:
                MotionEvent obtain1 = MotionEvent.obtain(motionEvent);
                obtain1.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
                VelocityTracker velocityTracker2 = this.velocityTracker;
                if (velocityTracker2 != null) {
                    velocityTracker2.addMovement(obtain1);
                }
                obtain1.recycle();
                break;

        }
    }

    /**
     * Both modes behave alike. On down (action 0) it records raw coordinates and clears swiping;
     * on move (action 2) it starts a swipe only for a downward drag larger than touchSlop and
     * larger than the sideways travel. For example, down at y 500 and a move to y 520 with x
     * changing by 5 and a slop of 16 starts a swipe. Returning swiping sends the rest of the
     * gesture to onTouchEvent.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(motionEvent, "ev");
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked == 2) {
                        float rawY = motionEvent.getRawY() - this.downY;
                        if (!this.swiping && rawY > this.touchSlop && rawY > Math.abs(motionEvent.getRawX() - this.downX)) {
                            this.swiping = true;
                            // A fresh tracker is obtained per swipe and recycled when onTouchEvent
                            // sees up or cancel.
                            this.velocityTracker = VelocityTracker.obtain();
                            ViewParent parent = getParent();
                            if (parent != null) {
                                // Stops ancestors from taking the gesture once this layout owns
                                // it.
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                            trackMovement(motionEvent);
                        }
                    }
                } else {
                    this.downX = motionEvent.getRawX();
                    this.downY = motionEvent.getRawY();
                    this.swiping = false;
                }
                return this.swiping;
            default:
                Intrinsics.checkNotNullParameter(motionEvent, "ev");
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 != 0) {
                    if (actionMasked2 == 2) {
                        float rawY2 = motionEvent.getRawY() - this.downY;
                        if (!this.swiping && rawY2 > this.touchSlop && rawY2 > Math.abs(motionEvent.getRawX() - this.downX)) {
                            this.swiping = true;
                            this.velocityTracker = VelocityTracker.obtain();
                            ViewParent parent2 = getParent();
                            if (parent2 != null) {
                                parent2.requestDisallowInterceptTouchEvent(true);
                            }
                            trackMovement(motionEvent);
                        }
                    }
                } else {
                    this.downX = motionEvent.getRawX();
                    this.downY = motionEvent.getRawY();
                    this.swiping = false;
                }
                return this.swiping;
        }

    }

    /**
     * Handles down (0), up (1), move (2) and cancel (3); any other action is consumed with no
     * effect. Here the check uses the absolute vertical distance, so a swipe may start upward as
     * well as downward.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                NavPane navPane = (NavPane) this.owner;
                BottomSheet bottomSheet = navPane.getAnimator();
                Intrinsics.checkNotNullParameter(motionEvent, "ev");
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked == 2) {
                            // rawY is measured from the down position, so setDragOffset receives
                            // the total displacement, not the step since the last event.
                            float rawY = motionEvent.getRawY() - this.downY;
                            if (!this.swiping && Math.abs(rawY) > this.touchSlop && Math.abs(rawY) > Math.abs(motionEvent.getRawX() - this.downX)) {
                                this.swiping = true;
                                this.velocityTracker = VelocityTracker.obtain();
                                ViewParent parent = getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                                trackMovement(motionEvent);
                            }
                            if (this.swiping) {
                                trackMovement(motionEvent);
                                bottomSheet.setDragOffset(rawY);
                            }
                            return true;
                        }
                        if (actionMasked != 3) {
                            return true;
                        }
                    }
                    // Up and cancel both end a swipe; computeCurrentVelocity(1000) gives pixels
                    // per second, but only up passes that velocity on, so a cancelled swipe
                    // settles with 0.
                    if (this.swiping) {
                        trackMovement(motionEvent);
                        VelocityTracker velocityTracker = this.velocityTracker;
                        if (velocityTracker != null) {
                            velocityTracker.computeCurrentVelocity(1000);
                        }
                        float velocity = 0.0f;
                        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && velocityTracker != null) {
                            velocity = velocityTracker.getYVelocity();
                        }
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                        }
                        // Clearing the tracker and swiping before settle leaves the layout ready
                        // for the next down.
                        this.velocityTracker = null;
                        this.swiping = false;
                        bottomSheet.settle(velocity);
                    }
                } else {
                    this.downX = motionEvent.getRawX();
                    this.downY = motionEvent.getRawY();
                    this.swiping = false;
                    // In mode 0 a down higher than navPane.face.velocity dp from the top (the picture area) returns
                    // false, so this view receives none of the rest of that gesture.
                    if (!(motionEvent.getY() >= ViewStyles.viewDpToPx(this, navPane.face.velocity))) {
                        return false;
                    }
                }
                return true;
            }
            default: {
                NavSheet navSheet = (NavSheet) this.owner;
                BottomSheet bottomSheet2 = navSheet.transition;
                Intrinsics.checkNotNullParameter(motionEvent, "ev");
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 != 0) {
                    if (actionMasked2 != 1) {
                        if (actionMasked2 == 2) {
                            float rawY2 = motionEvent.getRawY() - this.downY;
                            if (!this.swiping && Math.abs(rawY2) > this.touchSlop && Math.abs(rawY2) > Math.abs(motionEvent.getRawX() - this.downX)) {
                                this.swiping = true;
                                this.velocityTracker = VelocityTracker.obtain();
                                ViewParent parent2 = getParent();
                                if (parent2 != null) {
                                    parent2.requestDisallowInterceptTouchEvent(true);
                                }
                                trackMovement(motionEvent);
                            }
                            if (this.swiping) {
                                trackMovement(motionEvent);
                                bottomSheet2.setDragOffset(rawY2);
                            }
                            return true;
                        }
                        if (actionMasked2 != 3) {
                            return true;
                        }
                    }
                    if (this.swiping) {
                        trackMovement(motionEvent);
                        VelocityTracker velocityTracker2 = this.velocityTracker;
                        if (velocityTracker2 != null) {
                            velocityTracker2.computeCurrentVelocity(1000);
                        }
                        float yVelocity = 0.0f;
                        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && velocityTracker2 != null) {
                            yVelocity = velocityTracker2.getYVelocity();
                        }
                        if (velocityTracker2 != null) {
                            velocityTracker2.recycle();
                        }
                        this.velocityTracker = null;
                        this.swiping = false;
                        bottomSheet2.settle(yVelocity);
                    }
                } else {
                    // Mode 1 has no touch zone and accepts every down.
                    this.downX = motionEvent.getRawX();
                    this.downY = motionEvent.getRawY();
                    this.swiping = false;
                }
                return true;
            }
        }
    }

    /**
     * Acts only when this layout itself becomes GONE (8), not when an ancestor's visibility
     * changes; the owner's action is posted, so it runs after the current visibility dispatch
     * finishes.
     */
    @Override
    public final void onVisibilityChanged(View view, int i) {
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(view, "changedView");
                super.onVisibilityChanged(view, i);
                if (view == this && i == 8) {
                    NavSheet navSheet = (NavSheet) this.owner;
                    post(new DeferredAction(navSheet, 1));
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "changedView");
                super.onVisibilityChanged(view, i);
                if (view == this && i == 8) {
                    NavPane navPane = (NavPane) this.owner;
                    post(new SwitchRunnable(11, navPane));
                }
                return;
        }
    }
}
