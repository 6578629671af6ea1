/*
 * Decides once per gesture whether a touch becomes a pull on the host's scroll view, a drag this
 * view consumes without acting on, or a normal tap. Down records the raw start point and clears
 * both flags. Moves compare the offset with slop and, once the gesture is classified, keep
 * consuming events. Up or cancel ends the gesture and clears the active flag. The start point and
 * flags live in ref holders passed to the constructor, not in fields of this listener.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.wizard.WizardLauncher;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;

public final class DragTouchListener implements View.OnTouchListener {

    public final FloatRef startX;
    public final FloatRef startY;
    public final BooleanRef verticalDrag;
    public final BooleanRef horizontalDrag;
    public final HomeView host;
    public final float slop;

    public DragTouchListener(FloatRef floatRef, FloatRef floatRef2, BooleanRef booleanRef, BooleanRef booleanRef2, HomeView list, float f) {
        this.startX = floatRef;
        this.startY = floatRef2;
        this.verticalDrag = booleanRef;
        this.horizontalDrag = booleanRef2;
        this.host = list;
        this.slop = f;
    }

    @Override
    @android.annotation.SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View v, MotionEvent event) {
        BooleanRef booleanRef;
        HomeView list = this.host;
        PageScrollView pageScrollView = list.scrollView;
        switch (event.getActionMasked()) {
            // On ACTION_DOWN, returning false leaves the view free to handle its own press and
            // click.
            case 0:
                FloatRef floatRef = this.startX;
                floatRef.d = event.getRawX();
                FloatRef floatRef2 = this.startY;
                floatRef2.d = event.getRawY();
                this.verticalDrag.d = false;
                this.horizontalDrag.d = false;
                return false;
            case 1:
            case 3:
                BooleanRef booleanRef2 = this.verticalDrag;
                // The closing event goes to the scroll view so it can finish the pull it began.
                if (booleanRef2.d) {
                    pageScrollView.onTouchEvent(event);
                    booleanRef2.d = false;
                    return true;
                }
                booleanRef = this.horizontalDrag;
                // Gestures that were never classified end as ordinary taps.
                if (!booleanRef.d) {
                    return false;
                }
                booleanRef.d = false;
                return true;
            case 2:
                // A classified gesture keeps its route: vertical moves feed the scroll view and
                // horizontal ones are swallowed.
                if (this.verticalDrag.d) {
                    pageScrollView.onTouchEvent(event);
                    return true;
                } else if (this.horizontalDrag.d) {
                    return true;
                } else {
                    float dx = event.getRawX() - this.startX.d;
                    float dy = event.getRawY() - this.startY.d;
                    // A downward drag from the top starts a pull, any other move past the slop is handed off
                    int result = (!list.isLocked && !pageScrollView.blocked && !pageScrollView.pinned
                            && pageScrollView.dragListener != null && pageScrollView.getScrollY() == 0
                            && dy > this.slop && dy > Math.abs(dx)
                            ? TouchIntent.PULL
                            : !(Math.abs(dx) > this.slop) && !(Math.abs(dy) > this.slop) ? TouchIntent.WAIT : TouchIntent.DROP).ordinal();
                    // With slop 10, scrollY 0 and nothing locked, dx 3 and dy 15 meet the pull
                    // test; dx 12 and dy 4 are past the slop but not a pull; dx 5 and dy 5 stay
                    // within the slop and keep waiting.
                    if (result == 1) {
                        float downX = this.startX.d;
                        float downY = this.startY.d;
                        boolean z;
                        // The conditions are checked again here, this time without isLocked; if
                        // they fail, the gesture is still consumed as a horizontal drag, so no tap
                        // fires.
                        if (!pageScrollView.blocked && !pageScrollView.pinned && pageScrollView.dragListener != null && pageScrollView.getScrollY() == 0) {
                            // The pull is measured from the original down point, not from this
                            // move event.
                            pageScrollView.downX = downX;
                            pageScrollView.downY = downY;
                            pageScrollView.atTop = true;
                            pageScrollView.overDragging = true;
                            pageScrollView.dragging = true;
                            // A fresh velocity tracker, seeded with this event, collects movement
                            // samples for the pull.
                            pageScrollView.dragVelocity = VelocityTracker.obtain();
                            pageScrollView.trackVelocity(event);
                            WizardLauncher listener = pageScrollView.dragListener;
                            if (listener != null) {
                                listener.start();
                            }
                            z = true;
                        } else {
                            z = false;
                        }
                        this.verticalDrag.d = z;
                        this.horizontalDrag.d = !z;
                        // Clears the pressed highlight now that the touch is a drag and not a tap.
                        v.setPressed(false);
                        return true;
                    } else if (result == 2) {
                        this.horizontalDrag.d = true;
                        v.setPressed(false);
                        return true;
                    } else {
                        return false;
                    }
                }
            default:
                return false;
        }
    }

}
