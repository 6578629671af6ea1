/*
 * A vertical ScrollView that snaps between rest (scroll 0) and a top offset read from
 * topOffsetProvider, and hands downward drags that start at the top to a ZoomPanListener.
 * dispatchTouchEvent tracks fling velocity for every gesture and, on up or cancel, calls
 * snapOnRelease unless fling() already ran during that release. fling() itself redirects flings
 * that start below the offset or would land below it. animateTo and cancelAnimation own the single
 * ScrollAnimator posted to the Choreographer. onMeasure resizes a header view so that overflowing
 * content can scroll at least as far as the top offset.
 */
package app.ui;

import android.content.Context;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.ScrollView;

import app.animation.MotionUtils;
import app.main.ZoomPanListener;
import app.rotation.ValueFactory;

import com.qualaza.app.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PageScrollView extends ScrollView {
    /**
     * Pixel distance a downward move must exceed before an over-drag starts; the same amount is
     * subtracted from the drag distance reported to the listener.
     */
    public final int touchSlop;
    public Function0 topOffsetProvider;
    /**
     * Used only by predictFlingEnd to compute where a fling would stop; it never drives the actual
     * scrolling.
     */
    public final OverScroller scroller;

    /**
     * The one running snap animation, or null; replaced by animateTo and cleared by
     * cancelAnimation.
     */
    public ScrollAnimator scrollAnimator;
    public Function0 headerProvider;
    /**
     * When true, fling() passes straight to ScrollView and snapOnRelease does nothing.
     */
    public boolean disabled;
    public ZoomPanListener dragListener;
    public boolean pinned;
    public float downX;
    public float downY;
    /**
     * Whether scrollY was 0 at the last touch down; an over-drag may only start when it was.
     */
    public boolean atTop;
    /**
     * True between an intercepted over-drag and its up or cancel; while set, onTouchEvent feeds
     * the listener instead of ScrollView.
     */
    public boolean overDragging;
    /**
     * Set with overDragging but cleared only on the next down, so the release of an over-drag
     * skips snapOnRelease.
     */
    public boolean dragging;
    /**
     * Set on down when a snap animation was still far from its target or moving fast;
     * onInterceptTouchEvent then claims the gesture.
     */
    public boolean settling;
    /**
     * Set by fling() so the release handling in dispatchTouchEvent does not snap a second time.
     */
    public boolean flinging;
    /**
     * Velocity tracker for the whole gesture in view coordinates, created on down and recycled on
     * up or cancel.
     */
    public VelocityTracker flingVelocity;
    /**
     * Separate tracker for an over-drag, fed raw screen coordinates by trackVelocity.
     */
    public VelocityTracker dragVelocity;

    public PageScrollView(MainActivity activity) {
        super(activity);
        ViewConfiguration config = ViewConfiguration.get(activity);
        touchSlop = config.getScaledTouchSlop();
        topOffsetProvider = new ValueFactory(11);
        scroller = new OverScroller(activity);
        headerProvider = new ValueFactory(12);
    }

    @Override
    public final void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Runs an OverScroller fling from the current scrollY with bounds of half the int range, so
     * the end is not clamped to the content; forceFinished stops the scroller at once, leaving
     * only the predicted final Y.
     */
    public final int predictFlingEnd(int velocityY) {
        int startY = getScrollY();
        OverScroller s = scroller;
        s.fling(0, startY, 0, velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
        int end = s.getFinalY();
        s.forceFinished(true);
        return end;
    }

    @Override
    public final void fling(int velocityY) {
        // A zero velocity goes straight to ScrollView and leaves flinging unchanged.
        if (velocityY == 0) {
            super.fling(0);
            return;
        }
        flinging = true;
        if (!disabled) {
            View child = getChildAt(0);
            // Scroll range is the child height minus the padded inner height, floored at 0.
            int max = child != null ? child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()) : 0;
            if (max < 0) {
                max = 0;
            }
            int expanded = ((Number) topOffsetProvider.invoke()).intValue();
            // Snapping applies only when the offset is positive and the content can scroll at
            // least that far.
            if (expanded > 0 && max >= expanded) {
                int onTop = ((Number) topOffsetProvider.invoke()).intValue();
                // Starting below the offset, the release is decided by snapOnRelease instead of a
                // free fling.
                if (getScrollY() < onTop) {
                    snapOnRelease(velocityY, false);
                } else {
                    // An upward fling (negative velocity) from at or above the offset that would
                    // end below it is caught at the offset instead.
                    if (velocityY < 0) {
                        int end = predictFlingEnd(velocityY);
                        if (end < onTop) {
                            float dist = getScrollY() - onTop;
                            if (dist > 0) {
                                float velocity = velocityY;
                                float signedV = dist > 0 ? -velocity : velocity;
                                // Stiffness-like ratio of speed to distance: scroll 600, onTop
                                // 400, velocity -2000 gives dist 200, signedV 2000, r 10; without
                                // a usable ratio 14 is used. When dist is 0 nothing is animated
                                // and the fling is dropped.
                                float r = signedV > 0 && dist != 0 ? signedV / Math.abs(dist) : 14.0f;
                                GestureSink v = new GestureSink(getScrollY() - onTop, velocity, r);
                                animateTo(onTop, v);
                            }
                            return;
                        }
                    }
                    super.fling(velocityY);
                }
            } else {
                super.fling(velocityY);
            }
        } else {
            super.fling(velocityY);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // Action 0 is ACTION_DOWN: settle or cancel any snap animation and start a fresh velocity
        // tracker.
        if (ev.getActionMasked() == 0) {
            ScrollAnimator sa = scrollAnimator;
            settling = false;
            if (sa != null) {
                GestureSink s = sa.scroller;
                float absOffset = Math.abs(s.offset);
                // 4dp
                float offsetThreshold = 4.0f * getResources().getDisplayMetrics().density;
                float absVelocity = Math.abs(s.velocity);
                float velocityThreshold = 100.0f * getResources().getDisplayMetrics().density;
                // With density 2, an animation within 8px of its target and slower than 200px/s
                // jumps to its target; otherwise settling is set so the new touch is intercepted.
                if (!(absOffset >= offsetThreshold) && !(absVelocity >= velocityThreshold)) {
                    scrollTo(0, sa.targetY);
                } else {
                    settling = true;
                }
            }
            cancelAnimation();
            flinging = false;
            dragging = false;
            VelocityTracker old = flingVelocity;
            if (old != null) old.recycle();
            flingVelocity = VelocityTracker.obtain();
        }
        VelocityTracker vt = flingVelocity;
        if (vt != null) vt.addMovement(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL.
        if (ev.getActionMasked() == 1 || ev.getActionMasked() == 3) {
            VelocityTracker vt2 = flingVelocity;
            flingVelocity = null;
            if (vt2 != null) {
                vt2.computeCurrentVelocity(1000);
                // Negated so a positive value means scrollY increasing (finger moving up); a
                // cancel releases with zero velocity.
                float releaseVel = ev.getActionMasked() == 1 ? -vt2.getYVelocity() : 0.0f;
                vt2.recycle();
                // flinging is set if ScrollView called fling() during the super dispatch, which
                // already decided the outcome.
                if (!flinging) {
                    snapOnRelease(releaseVel, dragging);
                }
            }
        }
        return handled;
    }

    public final void snapOnRelease(float releaseVel, boolean wasDragging) {
        if (disabled) return;
        // Only snap when the content can scroll at least as far as the top offset.
        View child = getChildAt(0);
        int content = child != null ? child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()) : 0;
        if (content < 0) content = 0;
        int exp0 = ((Number) topOffsetProvider.invoke()).intValue();
        if (exp0 <= 0 || content < exp0) return;
        int expanded = ((Number) topOffsetProvider.invoke()).intValue();
        int scroll = getScrollY();
        // A release that ended an over-drag belongs to the drag listener, not to the snap.
        if (wasDragging) return;
        // Snaps only strictly inside the band between 0 and the offset, or at 0 when released
        // moving up.
        if (scroll > 0 && scroll < expanded || (scroll == 0 && releaseVel > 0)) {
            float dpPerSec = releaseVel / getResources().getDisplayMetrics().density;
            PanelPosition target;
            // Fast releases (±1400dp/s) go with their direction; otherwise the position is
            // projected 80ms ahead and compared with the band's midpoint. Offset 400, scroll 150,
            // 1200px/s at density 2 is 600dp/s, so 150 + 96 = 246 > 200 selects TOP.
            if (dpPerSec >= 1400) target = PanelPosition.TOP;
            else if (dpPerSec <= -1400) target = PanelPosition.REST;
            else if (scroll + releaseVel * 0.08f > expanded * 0.5f) target = PanelPosition.TOP;
            else target = PanelPosition.REST;
            int destY = target == PanelPosition.TOP ? expanded : 0;
            cancelAnimation();
            float remaining = scroll - destY;
            // Heading up to the offset: remaining is negative, so launchVel equals releaseVel.
            if (destY == expanded && remaining < 0) {
                float launchVel = remaining > 0 ? -releaseVel : releaseVel;
                // The fast case needs more than 20 times the distance per second: 250px to go
                // requires over 5000px/s.
                if (launchVel > -remaining * 20f) {
                    int predicted = predictFlingEnd((int) releaseVel);
                    if (predicted >= expanded) {
                        // The fling carries past the top offset: clamp to the end of the
                        // content when that lies within one offset of the top, else fling on.
                        View c0 = getChildAt(0);
                        int content2 = c0 != null ? c0.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()) : 0;
                        if (content2 < 0) content2 = 0;
                        int limit = predictFlingEnd((int) releaseVel);
                        Integer hold = null;
                        // Holds at the content end only if the fling would pass it and the content
                        // range is less than twice the offset.
                        if (limit > content2 && content2 - expanded < expanded) hold = Integer.valueOf(content2);
                        if (hold == null) {
                            super.fling((int) releaseVel);
                            return ;
                        }
                        int destY2 = hold.intValue();
                        float d = scroll - destY2;
                        float absV = Math.abs(d);
                        float stuck = 4.0f * getResources().getDisplayMetrics().density;
                        // Within 4dp of the hold point the animation starts at rest; otherwise it
                        // uses the same speed-to-distance ratio as fling().
                        if (absV < stuck) {
                            GestureSink launch = new GestureSink(d, 0.0f, 60.0f);
                            animateTo(destY2, launch);
                        } else {
                            float launchVel2 = d > 0 ? -releaseVel : releaseVel;
                            float runwayReach = (launchVel2 > 0 && d != 0) ? launchVel2 / Math.abs(d) : 14.0f;
                            GestureSink launch2 = new GestureSink(d, releaseVel, runwayReach);
                            animateTo(destY2, launch2);
                        }
                        return ;
                    }
                }
            }
            // Otherwise animates the remaining distance to the chosen end, or does nothing when
            // already there.
            if (destY != scroll) {
                GestureSink launch3 = CardMath.motionFor(remaining, releaseVel);
                animateTo(destY, launch3);
            }
        }
    }

    /**
     * Always cancels the previous animator first so at most one frame callback is registered; when
     * MotionUtils reports animations off, the view jumps to the target.
     */
    public final void animateTo(int targetY, GestureSink g) {
        cancelAnimation();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (!MotionUtils.areAnimationsEnabled(context)) {
            scrollTo(0, targetY);
            return;
        }
        ScrollAnimator animator = new ScrollAnimator(this, targetY, g);
        Choreographer ch = Choreographer.getInstance();
        ch.postFrameCallback(animator);
        scrollAnimator = animator;
    }

    /**
     * Called before each new animation, on touch down and on detach, so no frame callback outlives
     * the view or a newer animation.
     */
    public final void cancelAnimation() {
        ScrollAnimator sa = scrollAnimator;
        if (sa != null) {
            sa.running = false;
            Choreographer ch = Choreographer.getInstance();
            ch.removeFrameCallback(sa);
        }
        scrollAnimator = null;
    }

    public final void trackVelocity(MotionEvent ev) {
        // Copies the event with raw screen coordinates so velocity matches downX and downY and
        // ignores the view's own scroll; the copy is recycled afterwards.
        MotionEvent raw = MotionEvent.obtain(ev);
        raw.setLocation(ev.getRawX(), ev.getRawY());
        VelocityTracker vt = dragVelocity;
        if (vt != null) {
            vt.addMovement(raw);
        }
        raw.recycle();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        switch (ev.getActionMasked()) {
            case 0:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Recorded at down, so content that scrolls to the top during the gesture does not
                // start an over-drag.
                atTop = getScrollY() == 0;
                overDragging = false;
                // A touch that interrupted a large settle animation is taken by this view.
                if (settling) {
                    return true;
                }
                break;
            case 2:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // Claims a single-pointer move that began at the top and goes down past the slop
                // and more vertically than horizontally: with slop 16, dy 20 and dx 10 qualify.
                if (atTop && !disabled && !pinned && dragListener != null && ev.getPointerCount() == 1
                        && dy > touchSlop && dy > Math.abs(dx)) {
                    overDragging = true;
                    dragging = true;
                    dragVelocity = VelocityTracker.obtain();
                    trackVelocity(ev);
                    ZoomPanListener dl = dragListener;
                    if (dl != null) dl.start();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        if (!overDragging) {
            return super.onTouchEvent(ev);
        }
        trackVelocity(ev);
        // Drag distance beyond the slop, floored at 0: downY 100, rawY 150, slop 16 gives 34.
        float queue = ev.getRawY() - downY - (float) touchSlop;
        if (queue < 0) {
            queue = 0;
        }
        switch (ev.getActionMasked()) {
            case 2:
                ZoomPanListener dl = dragListener;
                if (dl != null) dl.onDrag(queue);
                return true;
            case 1:
            case 3:
                VelocityTracker vt = dragVelocity;
                if (vt != null) vt.computeCurrentVelocity(1000);
                // Not negated here, so positive means downward; a cancel reports 0.
                float raw = ev.getActionMasked() == 1 && vt != null ? vt.getYVelocity() : 0.0f;
                if (vt != null) vt.recycle();
                dragVelocity = null;
                // Cleared so later events reach ScrollView again; dragging stays true until the
                // next down.
                overDragging = false;
                ZoomPanListener dl2 = dragListener;
                if (dl2 != null) dl2.onRelease(queue, raw);
                return true;
            default:
                return true;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = (View) headerProvider.invoke();
        if (header == null) return;
        View child = getChildAt(0);
        if (child == null) return;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) return;
        int headerH = lp.height;
        int natural = child.getMeasuredHeight();
        int available = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int topOffset = ((Number) topOffsetProvider.invoke()).intValue();
        // Overflow excludes the header's current height: child 1000 with header 100 and inner
        // height 800 gives 100; with offset 300 the header becomes 200, making the range 1100 -
        // 800 = 300.
        int overflow = natural - headerH - available;
        int desired = (topOffset > 0 && overflow > 0) ? Math.max(0, topOffset - overflow) : 0;
        // Remeasures only on a change, so a stable header height ends the cycle.
        if (desired != headerH) {
            lp.height = desired;
            header.forceLayout();
            child.forceLayout();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
