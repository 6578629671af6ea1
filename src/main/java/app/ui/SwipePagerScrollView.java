/*
 * Every gesture begins with ACTION_DOWN in onInterceptTouchEvent, which records the raw down point
 * and resets the mode flags; the first qualifying move picks one mode, and returning true routes
 * the rest of the gesture to onTouchEvent. The horizontal mode moves HomeView's listLayout and
 * messageView with the finger, then on release animates to the neighbouring tag or snaps back; the
 * pull mode feeds a SwipeHandler. Both modes share one VelocityTracker, obtained when a mode
 * starts and recycled when it ends, and measure every distance in raw screen coordinates.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.ScrollView;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ScrollView that also claims two gestures. One is a horizontal swipe between the tags of the
 * HomeView held in pager. The other is a downward pull, started at scroll position 0 and
 * reported to swipeListener.
 */
public final class SwipePagerScrollView extends ScrollView {
    /**
     * Whether the content sat at the very top at ACTION_DOWN; a pull can start only then.
     */
    public boolean atTop;
    public float downX;
    public float downY;
    /**
     * True while a pull is running; it routes onTouchEvent to the SwipeHandler branch.
     */
    public boolean dragging;
    /**
     * Armed at ACTION_DOWN when the touch lands at or below topOffsetSupplier's offset in content
     * coordinates; cleared by a second pointer or once a move passes touchSlop, so the horizontal
     * decision is made at most once per gesture.
     */
    public boolean edgeSwipe;
    /**
     * primary must be the HomeView being swiped and secondary receives the tag list captured when
     * a swipe starts; null disables horizontal swipes.
     */
    public androidx.activity.h0_2 pager;
    /**
     * True from the start of a horizontal swipe until ACTION_UP or ACTION_CANCEL; it stays set
     * after horizontalSwiping ends so the rest of the gesture is still consumed.
     */
    public boolean swiping;
    public SwipeHandler swipeListener;
    /**
     * True while the page follows the finger; cleared on release, on cancel or when a second
     * pointer goes down.
     */
    public boolean horizontalSwiping;
    /**
     * Content-y offset; touches whose content y is smaller cannot start a horizontal swipe.
     */
    public kotlin.jvm.functions.Function0 topOffsetSupplier = new app.camera.ComponentFactory(13);
    public final int touchSlop;
    /**
     * Live only during a swipe or pull and null otherwise, which turns trackVelocity into a no-op.
     */
    public VelocityTracker velocityTracker;
    public static final int DEFAULT_STATE = 0;
    public SwipePagerScrollView(MainActivity mainActivity) {
        super(mainActivity);
        this.touchSlop = ViewConfiguration.get(mainActivity).getScaledTouchSlop();
    }
    /**
     * On a move, decides whether the gesture becomes a horizontal tag swipe; if so, it sets the
     * swipe up and returns true.
     */
    public final boolean maybeStartHorizontalSwipe(MotionEvent motionEvent) {
        if (!this.edgeSwipe || motionEvent.getActionMasked() != 2 || motionEvent.getPointerCount() != 1) {
            return false;
        }
        float rawX = motionEvent.getRawX() - this.downX;
        float rawY = motionEvent.getRawY() - this.downY;
        // Inside the slop the decision waits for a later move, with edgeSwipe still armed.
        if (((float) Math.hypot(rawX, rawY)) <= this.touchSlop) {
            return false;
        }
        // Past the slop the chance is spent whatever the outcome, so a mostly vertical start
        // cannot turn horizontal later.
        this.edgeSwipe = false;
        // Horizontal must dominate by 1.5 times: dx 30 with dy 15 qualifies (30 > 22.5), while dx
        // 30 with dy 25 does not (30 < 37.5).
        if (!(Math.abs(rawX) > Math.abs(rawY) * 1.5f)) {
            return false;
        }
        androidx.activity.h0_2 pager = this.pager;
        if (pager == null) {
            return false;
        }
        HomeView effectsPanel = (HomeView) pager.primary;
        // A frozen or animating panel refuses a new swipe, and a zero width would break the
        // width-based thresholds used on release.
        if (effectsPanel.getFrozen() || effectsPanel.animating || effectsPanel.scrollView.getWidth() <= 0) {
            return false;
        }
        effectsPanel.resetSlideAnimation();
        // The tag order is captured once here and used for every move of this swipe.
        pager.secondary = effectsPanel.collectTags();
        this.swiping = true;
        this.horizontalSwiping = true;
        this.velocityTracker = VelocityTracker.obtain();
        // The starting move becomes the tracker's first sample.
        trackVelocity(motionEvent);
        return true;
    }
    public final void trackVelocity(MotionEvent motionEvent) {
        // Works on a copy moved to the raw coordinates, so velocity ignores this view's scroll and
        // the page's translation; the copy is recycled and the caller's event stays unchanged.
        MotionEvent motionEventObtain = MotionEvent.obtain(motionEvent);
        motionEventObtain.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEventObtain);
        }
        motionEventObtain.recycle();
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "ev");
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 2) {
                // 5 is ACTION_POINTER_DOWN: a second finger rules out a horizontal swipe for the
                // rest of this gesture.
                if (actionMasked == 5) {
                    this.edgeSwipe = false;
                }
            } else {
                float rawY = motionEvent.getRawY() - this.downY;
                float rawX = motionEvent.getRawX() - this.downX;
                // The horizontal check runs first, so a move that qualifies for both modes becomes
                // a tag swipe.
                if (maybeStartHorizontalSwipe(motionEvent)) {
                    return true;
                }
                // A pull needs the top position at ACTION_DOWN, a listener, one pointer, and a
                // downward dy past touchSlop that also exceeds |dx|.
                if (this.atTop && this.swipeListener != null && motionEvent.getPointerCount() == 1 && rawY > this.touchSlop && rawY > Math.abs(rawX)) {
                    this.dragging = true;
                    this.velocityTracker = VelocityTracker.obtain();
                    trackVelocity(motionEvent);
                    SwipeHandler swipeListener = this.swipeListener;
                    if (swipeListener != null) {
                        swipeListener.start();
                    }
                    // Returning true takes the gesture from the children; later events go to
                    // onTouchEvent.
                    return true;
                }
            }
        } else {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            // Recorded only at ACTION_DOWN, so scrolling back to the top mid-gesture does not
            // enable a pull.
            this.atTop = getScrollY() == 0;
            this.dragging = false;
            this.swiping = false;
            this.horizontalSwiping = false;
            // getY() plus scrollY gives the touch's position in content coordinates.
            this.edgeSwipe = this.pager != null && motionEvent.getY() + ((float) getScrollY()) >= ((float) ((Number) this.topOffsetSupplier.invoke()).intValue());
        }
        // Otherwise the ScrollView decides as usual, so ordinary vertical scrolling still takes
        // over from children.
        return super.onInterceptTouchEvent(motionEvent);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "ev");
        // Swipe branch: each event is consumed, and the gesture stays in this branch until
        // ACTION_UP or ACTION_CANCEL.
        if (this.swiping) {
            if (this.horizontalSwiping) {
                trackVelocity(motionEvent);
                float rawX = motionEvent.getRawX() - this.downX;
                float slop = this.touchSlop;
                // Removes the slop as a dead zone so the page does not jump once the swipe starts:
                // with slop 16, dx 50 becomes 34 and dx -10 becomes 0.
                if (rawX > slop) {
                    rawX -= slop;
                } else if (rawX < (-slop)) {
                    rawX += slop;
                } else {
                    rawX = 0.0f;
                }
                int actionMasked = motionEvent.getActionMasked();
                // direction ends up 1 for a leftward drag (tag at index + 1), -1 for a rightward
                // drag (index - 1) and 0 when there is no offset.
                int direction = -1;
                if (actionMasked != 1) {
                    if (actionMasked != 2) {
                        // Cancel or a second finger ends the horizontal phase and returns the page
                        // to its place; swiping stays set until the gesture ends.
                        if (actionMasked == 3 || actionMasked == 5) {
                            this.horizontalSwiping = false;
                            androidx.activity.h0_2 pager = this.pager;
                            if (pager != null) {
                                HomeView.snapBack((HomeView) pager.primary);
                            }
                        }
                    } else {
                        androidx.activity.h0_2 pager2 = this.pager;
                        if (pager2 != null) {
                            Object tags = pager2.secondary;
                            HomeView effectsPanel2 = (HomeView) pager2.primary;
                            String str = effectsPanel2.selectedTag;
                            if (rawX < 0.0f) {
                                direction = 1;
                            } else if (!(rawX > 0.0f)) {
                                direction = 0;
                            }
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "current");
                            // Neighbouring tag in the swipe direction, or null at either end.
                            Integer neighbour;
                            int index;
                            int target;
                            // A neighbour exists only when the current tag is in the captured list
                            // and index + direction stays in range.
                            if (direction != 0 && (index = ((List) tags).indexOf(str)) >= 0 && (target = index + direction) >= 0
                                    && target < ((Collection) tags).size()) {
                                neighbour = target;
                            } else {
                                neighbour = null;
                            }
                            if (neighbour == null) {
                                // At either end the page follows at a third of the finger's
                                // travel: dx -90 moves it by -30.
                                rawX *= 0.33333334f;
                            }
                            // listLayout and messageView get the same offset so they move as one.
                            effectsPanel2.listLayout.setTranslationX(rawX);
                            effectsPanel2.messageView.setTranslationX(rawX);
                        }
                    }
                } else {
                    this.horizontalSwiping = false;
                    VelocityTracker velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        // Units of 1000 give velocity in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                    }
                    androidx.activity.h0_2 pager3 = this.pager;
                    if (pager3 != null) {
                        VelocityTracker velocityTracker2 = this.velocityTracker;
                        float xVelocity = velocityTracker2 != null ? velocityTracker2.getXVelocity() : 0.0f;
                        HomeView effectsPanel3 = (HomeView) pager3.primary;
                        // On release the tag list is collected again instead of being read from
                        // pager.secondary.
                        ArrayList arrayListCollectTags = effectsPanel3.collectTags();
                        if (rawX < 0.0f) {
                            direction = 1;
                        } else if (!(rawX > 0.0f)) {
                            direction = 0;
                        }
                        String current = effectsPanel3.selectedTag;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(current, "current");
                        Integer neighbour;
                        int index;
                        int target;
                        if (direction != 0 && (index = arrayListCollectTags.indexOf(current)) >= 0 && (target = index + direction) >= 0
                                && target < arrayListCollectTags.size()) {
                            neighbour = target;
                        } else {
                            neighbour = null;
                        }
                        float width = effectsPanel3.scrollView.getWidth();
                        if (neighbour != null) {
                            // Fling threshold of 1000 dp per second, converted to pixels.
                            float fDpToPx = LayoutUtils.dpToPx(effectsPanel3, 1000.0f);
                            if (rawX != 0.0f) {
                                if (rawX < 0.0f) {
                                    // Flips the sign so a positive velocity means motion in the
                                    // drag's direction.
                                    xVelocity = -xVelocity;
                                }
                                // A fling against the drag faster than the threshold snaps back
                                // whatever the distance.
                                if (!(xVelocity < (-fDpToPx))) {
                                    float fAbs = Math.abs(rawX);
                                    // Commits past a quarter of the width, or past an eighth when
                                    // flung faster than the threshold: with width 1000 it commits
                                    // at |dx| 300, commits at 150 only when flung, and snaps back
                                    // at 100.
                                    if (fAbs > width * 0.25f || xVelocity > fDpToPx && fAbs > width * 0.125f) {
                                        String str2 = (String) arrayListCollectTags.get(neighbour);
                                        float translationX = effectsPanel3.listLayout.getTranslationX();
                                        // The target is a full width off-screen against direction,
                                        // so moving to index + 1 ends at -width.
                                        float f = (-direction) * width;
                                        // Set before the animation starts, which also makes
                                        // maybeStartHorizontalSwipe refuse a new swipe.
                                        effectsPanel3.animating = true;
                                        // Duration scales with the distance left, 180 ms per full
                                        // width: from -300 toward -1000 with width 1000 it is 700
                                        // / 1000 * 180 = 126, passed to h0.h_2.g with 90 and 180;
                                        // SelectCommunityAction receives the chosen tag and the
                                        // end offset.
                                        effectsPanel3.animateTranslation(translationX, f,
                                                h0.h_2.g((long) ((Math.abs(f - translationX) / width) * 180L), 90L, 180L),
                                                new AccelerateInterpolator(1.3f), new SelectCommunityAction(effectsPanel3, str2, f));
                                    } else {
                                        HomeView.snapBack(effectsPanel3);
                                    }
                                } else {
                                    HomeView.snapBack(effectsPanel3);
                                }
                            } else {
                                HomeView.snapBack(effectsPanel3);
                            }
                        } else {
                            HomeView.snapBack(effectsPanel3);
                        }
                    }
                }
            }
            // The tracker is recycled only when the whole gesture ends, not when the horizontal
            // phase stops early.
            if (motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3) {
                VelocityTracker velocityTracker3 = this.velocityTracker;
                if (velocityTracker3 != null) {
                    velocityTracker3.recycle();
                }
                this.velocityTracker = null;
                this.swiping = false;
                return true;
            }
        } else if (this.dragging) {
            trackVelocity(motionEvent);
            // The pull offset excludes the slop and never drops below 0, so moving back above the
            // start reports 0.
            float rawY = (motionEvent.getRawY() - this.downY) - this.touchSlop;
            if (rawY < 0.0f) {
                rawY = 0.0f;
            }
            int actionMasked2 = motionEvent.getActionMasked();
            if (actionMasked2 != 1) {
                if (actionMasked2 == 2) {
                    SwipeHandler swipeListener = this.swipeListener;
                    if (swipeListener != null) {
                        swipeListener.drag(rawY);
                    }
                    return true;
                }
                // Other actions, such as a second pointer, are consumed without reporting
                // anything.
                if (actionMasked2 != 3) {
                    return true;
                }
            }
            // Only UP or CANCEL reach here; UP reports the measured fling speed, CANCEL reports 0.
            VelocityTracker velocityTracker4 = this.velocityTracker;
            if (velocityTracker4 != null) {
                velocityTracker4.computeCurrentVelocity(1000);
            }
            // The velocity is read before the tracker is recycled below.
            float yVelocity = motionEvent.getActionMasked() == 1 && velocityTracker4 != null ? velocityTracker4.getYVelocity() : 0.0f;
            if (velocityTracker4 != null) {
                velocityTracker4.recycle();
            }
            this.velocityTracker = null;
            this.dragging = false;
            SwipeHandler swipeListener2 = this.swipeListener;
            if (swipeListener2 != null) {
                swipeListener2.release(rawY, yVelocity);
            }
            return true;
        } else {
            if (motionEvent.getActionMasked() == 5) {
                this.edgeSwipe = false;
            }
            // Moves delivered straight to this view, without passing the intercept step, get the
            // same horizontal check here; anything else goes to normal ScrollView handling.
            if (!maybeStartHorizontalSwipe(motionEvent)) {
                return super.onTouchEvent(motionEvent);
            }
        }
        return true;
    }
}
