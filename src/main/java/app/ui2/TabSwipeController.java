/*
 * Turns horizontal drags over a tabbed container into animated page switches, and also animates
 * switches requested by code or by accessibility actions. onInterceptTouch decides on each gesture
 * whether to take it, beginDrag and captureOverlay start a swipe, onTouchSwipe maps finger
 * movement into offset and toPage, and updateOffsets applies that shared state to the page views,
 * the snapshot overlay and the pager indicator. A release goes through fling, which runs a spring
 * toward the chosen page, and settleTo ends every swipe by resetting translations, detaching the
 * pre-draw listener and disposing of the snapshot. fromPage is -1 whenever no swipe is active, and
 * most methods use that as their guard.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import app.accessibility.AccessibilityHelper;
import app.animation.MotionUtils;
import app.camera.AppHelper;
import app.collections.EmptyLists;
import app.media2.TaskRunnable;
import app.rotation.PreDrawListener;
import app.service.BinderDeath;
import app.ui.SwitchAnimatorListener;
import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;

public final class TabSwipeController {
    public final FrameLayout container;
    public final Pager pager;
    public final Context context;
    public final float touchSlop;
    /**
     * Fling speed in pixels per second, 500 times the display density, for example 1500 at density
     * 3. It is handed to ViewHelper.snapIndex when a drag is released.
     */
    public final float flingThreshold;

    /**
     * Both stay -1 between swipes. During a swipe, fromPage is the page shown when the swipe began
     * and toPage is the page currently revealed beside it.
     */
    public int fromPage = -1;
    public int toPage = -1;
    /**
     * Horizontal displacement in pixels: negative moves toward the next page, positive toward the
     * previous one.
     */
    public float offset;
    public float downX, downY;
    /**
     * Offset at the moment the drag began, so a drag that catches a moving animation continues
     * from where the pages already are.
     */
    public float dragStartOffset;
    public boolean swipeCandidate;
    public boolean dragging;
    /**
     * Set when a touch-down lands during a running animation, so the gesture is claimed before its
     * direction is known.
     */
    public boolean intercepted;
    /**
     * Bitmap image of the outgoing page drawn in the container's overlay. It is null when capture
     * failed or when no swipe is active.
     */
    public SnapshotDrawable snapshotOverlay;
    public VelocityTracker velocityTracker;
    public SpringAnimation springAnimation;
    public ValueAnimator offsetAnimator;
    /**
     * Guards against adding or removing the pre-draw listener twice.
     */
    public boolean preDrawAttached;

    public final PreDrawListener preDrawListener;

    public TabSwipeController(FrameLayout fl, Pager pager) {
        super();
        this.preDrawListener = new PreDrawListener(2, this);
        this.container = fl;
        this.pager = pager;
        Context rawCtx = this.container.getContext();
        this.context = rawCtx;
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.flingThreshold = this.context.getResources().getDisplayMetrics().density * 500.0f;
        // Two accessibility actions on the indicator step one tab forward or back through
        // PageStepListener. Strings.isEnglish picks which of the two label strings is used.
        View view = this.pager.getIndicator();
        AccessibilityHelper.addAction(view, Strings.isEnglish ? "Next tab" : "\u0421\u043b\u0435\u0434\u0443\u044e\u0449\u0430\u044f \u0432\u043a\u043b\u0430\u0434\u043a\u0430", new PageStepListener(this, 0));
        AccessibilityHelper.addAction(view, Strings.isEnglish ? "Previous tab" : "\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0430\u044f \u0432\u043a\u043b\u0430\u0434\u043a\u0430", new PageStepListener(this, 1));
    }

    /**
     * Starts a swipe at the current page with zero offset and snapshots the visible part of the
     * page container, including the layers ViewHelper collects. The snapshot goes into the
     * container's overlay so the old content can slide out while the real views already show the
     * new page.
     */
    public final void captureOverlay() {
        int current = this.pager.getCurrentIndex();
        this.fromPage = current;
        this.toPage = current;
        this.offset = 0.0f;
        SnapshotDrawable snapshot = null;
        ViewGroup page = this.pager.getContainer();
        int spacing = this.pager.getSpacing();
        Rect rect = new Rect();
        SnapshotDrawable d;
        if (page.getLocalVisibleRect(rect)) {
            // Only the part of the page below the top spacing is captured
            rect.top = Math.max(rect.top, spacing);
            if (rect.width() > 0 && rect.height() > 0) {
                try {
                    Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    // Shifts the canvas so the top-left corner of the visible rect lands at bitmap
                    // origin (0,0).
                    canvas.translate(-(float) rect.left, -(float) rect.top);
                    page.draw(canvas);
                    ArrayList list = new ArrayList<>();
                    // Overlay layers are not part of page.draw, so they are collected and painted
                    // on top to make the snapshot match the screen.
                    ViewHelper.collectLayers(list, new OverlayLayerSequence(page, null), EmptyLists.EMPTY);
                    int size = list.size();
                    int i = 0;
                    while (i < size) {
                        Object layer = list.get(i);
                        i++;
                        ViewHelper.drawLayer(canvas, (OverlayLayer) layer);
                    }
                    int[] location = new int[2];
                    // The window position at capture time is kept so updateOffsets can correct for
                    // later vertical movement of the page.
                    page.getLocationInWindow(location);
                    d = new SnapshotDrawable(page, bitmap, rect, location);
                    d.setBounds(-1048576, -1048576, 1048576, 1048576);
                } catch (Throwable e) {
                    d = null;
                }
            } else {
                d = null;
            }
        } else {
            d = null;
        }
        if (d != null) {
            this.pager.getContainer().getOverlay().add(d);
            snapshot = d;
        }
        this.snapshotOverlay = snapshot;
        // The listener stays attached until settleTo removes it.
        if (!this.preDrawAttached) {
            this.container.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
            this.preDrawAttached = true;
        }
    }

    /**
     * Ends touch tracking and releases the velocity tracker. It does not touch the page state, so
     * a fling or settle must follow.
     */
    public final void resetDrag() {
        this.dragging = false;
        this.intercepted = false;
        this.swipeCandidate = false;
        VelocityTracker vt = this.velocityTracker;
        if (vt != null) {
            vt.recycle();
        }
        this.velocityTracker = null;
    }

    /**
     * Finishes a swipe on the given page. Any animation is stopped, the pager switches if the page
     * differs from toPage, and all page translations return to 0. The pager offset snaps to the
     * integer page, and the listener and snapshot are released.
     */
    public final void settleTo(int page) {
        cancelAnimations();
        SnapshotDrawable snapshot = this.snapshotOverlay;
        this.snapshotOverlay = null;
        // Compared with toPage, the page already shown, so no extra show call is made when the
        // swipe lands where it was heading.
        boolean changed = this.toPage != page;
        if (changed) {
            this.pager.show(page);
        }
        this.fromPage = -1;
        this.toPage = -1;
        this.offset = 0.0f;
        ArrayList list = this.pager.getPages();
        int i = 0;
        int size = list.size();
        while (i < size) {
            View view = (View)list.get(i);
            i++;
            view.setTranslationX(0.0f);
        }
        if (this.preDrawAttached) {
            this.container.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
            this.preDrawAttached = false;
        }
        // Offset is set after translations are zeroed so the indicator and the pages agree on a
        // resting position.
        this.pager.setOffset(page);
        this.pager.reset();
        if (snapshot != null) {
            ViewGroup container = this.pager.getContainer();
            // When the page changed, removing the snapshot waits for the next animation frame
            // through a TaskRunnable. When it did not change, the snapshot is removed and its
            // bitmap recycled right away.
            if (changed) {
                container.postOnAnimation(new TaskRunnable(container, 14, snapshot));
                return;
            }
            container.getOverlay().remove(snapshot);
            Bitmap bitmap = snapshot.snapshot;
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Settles on whichever page covers more of the screen, with no animation.
     */
    public final void commitSwipe() {
        int from = this.fromPage;
        int to = this.toPage;
        float offset = this.offset;
        float width = this.getPageWidth();
        // With width 1000, an offset of -600 ends on toPage, while -400 falls back to fromPage.
        int finalPage = to != from && Math.abs(offset) >= width / 2.0f ? to : from;
        cancelAnimations();
        settleTo(finalPage);
    }

    public final float getPageWidth() {
        return (float)this.container.getWidth();
    }

    /**
     * Animates to a page index from code. Indexes out of range are ignored, and any drag in
     * progress is committed first.
     */
    public final void animateToPage(int page) {
        if (page >= 0 && page < this.pager.getPageCount()) {
            if (this.fromPage >= 0) {
                this.commitSwipe();
            }
            if (page == this.pager.getCurrentIndex()) {
                return;
            }
            // The page jumps with no animation when system animations are off, the container has
            // no width yet, or it is not on screen.
            if (!MotionUtils.areAnimationsEnabled(this.context) || this.getPageWidth() <= 0.0f || !this.container.isShown()) {
                this.pager.show(page);
                this.pager.setOffset((float)page);
                this.pager.reset();
                return;
            }
            // The capture has to happen before pager.show so the snapshot holds the old page.
            this.captureOverlay();
            this.pager.show(page);
            this.toPage = page;
            this.updateOffsets(true);
            // A higher page slides in from the right, so the offset heads to -width. A lower page
            // heads to +width.
            float target = page > this.fromPage ? -this.getPageWidth() : this.getPageWidth();
            ValueAnimator a = ValueAnimator.ofFloat(0.0f, target);
            a.setDuration(240L);
            a.setInterpolator(MotionUtils.getFastInterpolator());
            a.addUpdateListener(new SwitchAnimatorListener(4, this));
            a.addListener(new AnimationEndHandler(this, page, 0));
            a.start();
            this.offsetAnimator = a;
        }
    }

    /**
     * Decides whether the container takes over a gesture from its children. Returning true hands
     * later events to onTouchSwipe.
     */
    public final boolean onInterceptTouch(MotionEvent event) {
        float dx;
        float dy;
        SwipeAxis swipeAxis;
        switch(event.getActionMasked()) {
            case 0: {
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                this.dragging = false;
                this.intercepted = false;
                // Without a running animation, a down event only sets up tracking and never
                // intercepts.
                if (this.offsetAnimator == null && this.springAnimation == null) {
                    // A swipe is only considered with at least two pages and when the pager allows
                    // scrolling.
                    this.swipeCandidate = this.pager.getPageCount() > 1 && this.pager.canScroll();
                    if (this.swipeCandidate) {
                        VelocityTracker vt = this.velocityTracker;
                        if (vt != null) {
                            vt.recycle();
                        }
                        this.velocityTracker = VelocityTracker.obtain();
                        this.addVelocityMovement(event);
                    }
                    return false;
                }
                // A touch during a running animation catches the pages
                this.cancelAnimations();
                this.intercepted = true;
                VelocityTracker v1 = this.velocityTracker;
                if (v1 != null) {
                    v1.recycle();
                }
                this.velocityTracker = VelocityTracker.obtain();
                this.addVelocityMovement(event);
                return true;
            }
            case 3: {
                this.releaseTracker();
                return false;
            }
            case 2: {
                if (this.dragging || this.intercepted) {
                    return true;
                }
                if (!this.swipeCandidate) {
                    return false;
                }
                this.addVelocityMovement(event);
                dx = event.getRawX() - this.downX;
                dy = event.getRawY() - this.downY;
                float ax = Math.abs(dx);
                float ay = Math.abs(dy);
                if (ax < this.touchSlop && ay < this.touchSlop) {
                    swipeAxis = SwipeAxis.UNDECIDED;
                }
                else {
                    // The horizontal distance must exceed 1.4 times the vertical one: dx 30 and dy
                    // 20 gives 30 > 28, which is ACROSS. dx 25 and dy 20 gives ALONG.
                    swipeAxis = ax > ay * 1.4f ? SwipeAxis.ACROSS : SwipeAxis.ALONG;
                }
                switch(swipeAxis.ordinal()) {
                    case 0: {
                        return false;
                    }
                    case 1: {
                        // Multi-touch gestures and touch-down points where the pager wants the
                        // touch itself are left to the children.
                        if (event.getPointerCount() <= 1 && this.pager.canScroll() && !this.pager.shouldIntercept(this.downX, this.downY)) {
                            // A leftward drag (dx < 0) checks whether content can scroll toward
                            // the right (direction 1). A child that can still scroll that way
                            // keeps the gesture.
                            int direction = dx < 0.0f ? 1 : -1;
                            if (!this.canScrollAt(this.container, event.getRawX(), event.getRawY(), direction)) {
                                this.beginDrag(event.getRawX());
                                return true;
                            }
                        }
                        this.releaseTracker();
                        return false;
                    }
                    case 2: {
                        this.releaseTracker();
                        return false;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
            }
            case 1: {
                this.releaseTracker();
                return false;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Handles events once the controller owns the gesture, either by dragging or after catching an
     * animation. Otherwise it returns false and does nothing.
     */
    public final boolean onTouchSwipe(MotionEvent event) {
        if (!this.dragging && !this.intercepted) {
            return false;
        }
        this.addVelocityMovement(event);
        switch(event.getActionMasked()) {
            case 1: {
                float vx;
                VelocityTracker vt = this.velocityTracker;
                if (vt != null) {
                    vt.computeCurrentVelocity(1000);
                }
                // Only a real drag passes its velocity on. An intercepted tap that never moved
                // flings with 0, so the pages settle to the nearest page.
                if (this.dragging) {
                    vx = vt != null ? vt.getXVelocity() : 0.0f;
                }
                else {
                    vx = 0.0f;
                }

                // resetDrag recycles the tracker, so the velocity has to be read before this call.
                this.resetDrag();
                this.fling(vx);
                return true;
            }
            case 3: {
                this.resetDrag();
                this.fling(0.0f);
                return true;
            }
            case 2: {
                if (!this.dragging) {
                    // After a caught animation the direction is still unknown. Across turns into a
                    // drag, undecided keeps waiting, and along releases the pages to settle.
                    float dx = event.getRawX() - this.downX;
                    float dy = event.getRawY() - this.downY;
                    float ax = Math.abs(dx);
                    float ay = Math.abs(dy);
                    SwipeAxis axis = ax < this.touchSlop && ay < this.touchSlop ? SwipeAxis.UNDECIDED : (ax > ay * 1.4f ? SwipeAxis.ACROSS : SwipeAxis.ALONG);
                    switch(axis.ordinal()) {
                        case 1: {
                            this.beginDrag(event.getRawX());
                            break;
                        }
                        case 0: {
                            return true;
                        }
                        case 2: {
                            this.intercepted = false;
                            this.fling(0.0f);
                            return true;
                        }
                        default: {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                }

                // The new displacement is the drag start offset plus the finger distance since
                // downX, which beginDrag reset to the crossing point.
                float delta = event.getRawX() + this.dragStartOffset - this.downX;
                int count = this.pager.getPageCount();
                float width = this.getPageWidth();
                boolean canPrev = this.fromPage > 0;
                boolean canNext = this.fromPage < count - 1;
                float clamped;
                if (width <= 0.0f) {
                    clamped = 0.0f;
                }
                else {
                    // Toward a page that exists, the offset follows the finger, limited to one
                    // page width either way.
                    if (delta < 0.0f ? canNext : canPrev) {
                        clamped = AppHelper.coerceInFloat(delta, -width, width);
                    }
                    else if (width <= 0.0f || delta == 0.0f) {
                        clamped = 0.0f;
                    }
                    else {
                        // Rubber-band resistance past the first or last page
                        float norm = Math.abs(delta) / width;
                        // Example with width 1000 and a drag of -500 past the last page: norm is
                        // 0.5, damped is 1 - 1/1.5 ≈ 0.333, and the offset is -100. It approaches
                        // but never reaches 0.3 of the width.
                        float damped = 1.0f - 1.0f / (1.0f + norm);
                        clamped = damped * (0.3f * width);
                        if (delta < 0.0f) {
                            clamped = -clamped;
                        }
                    }
                }

                this.offset = clamped;
                int from = this.fromPage;
                int candidate = this.toPage;
                // Switching the revealed page requires 8% of the width, for example 80 px at width
                // 1000.
                float threshold = 0.08f * this.getPageWidth();
                int next = candidate;
                if (clamped < 0.0f && from < count - 1) {
                    next = from + 1;
                }
                else if (clamped > 0.0f && from > 0) {
                    next = from - 1;
                }

                // Leaving the start page reveals the neighbour at once. Swapping one neighbour for
                // the other as the drag reverses waits until the threshold is passed.
                if (next != candidate && (candidate == from || Math.abs(clamped) >= threshold)) {
                    candidate = next;
                }

                if (candidate != this.toPage) {
                    this.pager.show(candidate);
                    this.toPage = candidate;
                }

                this.updateOffsets(true);
                return true;
            }
            default: {
                return true;
            }
        }
    }

    /**
     * Places every page view one width beside the snapshot in the direction of toPage, moves the
     * snapshot by offset, and optionally syncs the pager indicator to a fractional page position.
     */
    public final void updateOffsets(boolean preserveCurrent) {
        int sign = Integer.signum(this.toPage - this.fromPage);
        // Example with fromPage 1, toPage 2, width 1000 and offset -300: sign is 1, so pages sit
        // at tx = 700 while the snapshot of page 1 sits at -300.
        float tx = this.offset + sign * this.getPageWidth();
        ArrayList list = this.pager.getPages();
        int i = 0;
        int size = list.size();
        while (i < size) {
            View view = (View)list.get(i);
            i++;
            if (view.getTranslationX() != tx) {
                view.setTranslationX(tx);
            }
        }

        SnapshotDrawable snapshot = this.snapshotOverlay;
        if (snapshot != null) {
            float offset = this.offset;
            int[] currentLocation = snapshot.scratch;
            snapshot.parent.getLocationInWindow(currentLocation);
            // Keeps the snapshot in place when the page moved vertically since the capture
            int shift = snapshot.location[1] - currentLocation[1];
            if (offset != snapshot.offsetX || shift != snapshot.offsetY) {
                snapshot.offsetX = offset;
                snapshot.offsetY = shift;
                snapshot.invalidateSelf();
            }
        }

        // Callers pass true whenever the indicator should follow the drag position.
        if (preserveCurrent) {
            int from = this.fromPage;
            int to = this.toPage;
            float offset = this.offset;
            float width = this.getPageWidth();
            int count = this.pager.getPageCount();
            float fixed;
            if (width <= 0.0f) {
                fixed = (float)from;
            }
            else {
                float max = count - 1 >= 0 ? (float)(count - 1) : 0.0f;
                if (to == from) {
                    // With no target, a rubber-band offset of 200 at page 0 and width 1000 gives 0
                    // - 0.2, which is held at 0.
                    fixed = AppHelper.coerceInFloat(from - offset / width, 0.0f, max);
                }
                else {
                    float progress = Math.min(1.0f, Math.abs(offset) / width);
                    // Example with fromPage 1, toPage 2 and offset -300 of 1000: progress 0.3
                    // gives 1.3.
                    float approx = (to - from) * progress + from;
                    fixed = AppHelper.coerceInFloat(approx, 0.0f, max);
                }
            }

            this.pager.setOffset(fixed);
        }
    }

    /**
     * Releases a swipe. It picks the destination page from the offset and velocity, then springs
     * the offset there, or settles at once when animations are disabled. Nothing happens when no
     * swipe is active.
     */
    public final void fling(float velocityPx) {
        if (this.fromPage < 0) {
            return;
        }
        int from = this.fromPage;
        int candidate = this.toPage;
        float offset = this.offset;
        float width = this.getPageWidth();
        int count = this.pager.getPageCount();
        // A result clamped into the page range. The current toPage is kept when the fling agrees
        // with its direction, so a neighbour already shown is not swapped out.
        int delta = ViewHelper.snapIndex(offset, velocityPx, width, this.flingThreshold, from, count) - from;
        int target = from;
        if (delta != 0) {
            target = candidate == from || (candidate - from > 0) != (delta > 0) ? AppHelper.coerceInInt(from + delta, 0, count - 1) : candidate;
        }

        if (target != from && target != this.toPage) {
            this.pager.show(target);
            this.toPage = target;
        }

        float finalOffset;
        if (target == this.fromPage) {
            finalOffset = 0.0f;
        }
        else {
            finalOffset = target > this.fromPage ? -this.getPageWidth() : this.getPageWidth();
        }

        // With animations off, the offset jumps to its end value and the swipe settles
        // immediately.
        if (!MotionUtils.areAnimationsEnabled(this.context)) {
            this.offset = finalOffset;
            this.settleTo(target);
            return;
        }
        SpringAnimation spring = new SpringAnimation(new FloatValueHolder(this.offset));
        SpringForce force = new SpringForce(finalOffset);
        // A damping ratio of 1 means the spring is critically damped, so it stops at the target
        // without overshooting.
        force.setStiffness(700.0f);
        force.setDampingRatio(1.0f);
        spring.setSpring(force);
        spring.setStartVelocity(velocityPx);
        // Changes below one pixel are treated as invisible, which lets the spring end quickly.
        spring.setMinimumVisibleChange(1.0f);
        spring.addUpdateListener(new BinderDeath(1, this));
        // The end listener receives the final offset and target so it can finish the swipe on that
        // page.
        spring.addEndListener(new DragReleaseListener(this, finalOffset, target));
        this.springAnimation = spring;
        spring.start();
    }

    /**
     * Hit-tests the view tree at a screen point and reports whether any visible view there, other
     * than the container itself, can scroll horizontally in the given direction.
     */
    public final boolean canScrollAt(View target, float x, float y, int dir) {
        int right;
        int[] pos;
        if (target.getVisibility() != 0) {
            return false;
        }
        pos = new int[2];
        target.getLocationOnScreen(pos);
        if (x < pos[0]) {
            return false;
        }
        else {
            right = pos[0] + target.getWidth();
            if (x >= right) {
                return false;
            }
            else if (y < pos[1]) {
                return false;
            }
            else {
                right = pos[1] + target.getHeight();
                if (y >= right) {
                    return false;
                }
                else if (target != this.container && target.canScrollHorizontally(dir)) {
                    return true;
                }
                else {
                    if (!(target instanceof ViewGroup)) {
                        return false;
                    }

                    // Children are checked from last to first, the order in which they draw from
                    // topmost down.
                    for(int i = ((ViewGroup)target).getChildCount() - 1; -1 < i; --i) {
                        View child = ((ViewGroup)target).getChildAt(i);
                        if (this.canScrollAt(child, x, y, dir)) {
                            return true;
                        }
                    }

                    return false;
                }
            }
        }
    }

    /**
     * Commits to dragging at the given raw x. Calling it mid-swipe keeps the existing page state
     * instead of capturing a new snapshot.
     */
    public final void beginDrag(float anchorX) {
        this.dragging = true;
        this.intercepted = false;
        this.swipeCandidate = false;
        // Re-anchoring at the crossing point stops the pages from jumping by the touch-slop
        // distance.
        this.downX = anchorX;
        if (this.fromPage < 0) {
            this.captureOverlay();
        }

        this.dragStartOffset = this.offset;
        ViewParent p = this.container.getParent();
        if (p != null) {
            // Stops ancestor views from taking the gesture while the pages are being dragged.
            p.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Each field is cleared before its cancel call, so a second call finds nothing left to stop.
     */
    public final void cancelAnimations() {
        ValueAnimator va = this.offsetAnimator;
        if (va != null) {
            this.offsetAnimator = null;
            va.cancel();
        }

        SpringAnimation sa = this.springAnimation;
        if (sa != null) {
            this.springAnimation = null;
            sa.cancel();
        }
    }

    /**
     * Gives up a possible swipe. The velocity tracker is kept while a drag or a caught animation
     * still needs it.
     */
    public final void releaseTracker() {
        this.swipeCandidate = false;
        if (!this.dragging && !this.intercepted) {
            VelocityTracker vt = this.velocityTracker;
            if (vt != null) {
                vt.recycle();
            }

            this.velocityTracker = null;
        }
    }

    // Velocity is tracked in screen coordinates so that moving pages do not distort it
    public final void addVelocityMovement(MotionEvent event) {
        // A copy is used so the original event's coordinates stay unchanged for the views that
        // receive it.
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        VelocityTracker vt = this.velocityTracker;
        if (vt != null) {
            vt.addMovement(copy);
        }
        copy.recycle();
    }
}
