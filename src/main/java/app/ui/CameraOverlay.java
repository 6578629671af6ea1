/*
 * Lays out camera-screen children in dp rectangles derived from the view size and system insets,
 * and routes touches to an optional SwipeGestureTracker. computeLayout turns width, height and
 * insets into one LayoutMetrics. onLayout hands that to each child's layout or anchor function and
 * converts the result to pixels, and updateGestureExclusion uses it to pick a strip near the
 * bottom panel. onInterceptTouchEvent watches gestures that start over children, while
 * onTouchEvent drives edge swipes, taps and vertical drags through the tracker's state, selector
 * and fling handler. The insets, edge and editor setters only re-run layout or exclusion when the
 * value changes.
 */
package app.ui;

import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import com.qualaza.app.MainActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class CameraOverlay extends ViewGroup {
    public static final int DEFAULT_MODE = 0;
    /**
     * When true, updateGestureExclusion sends an empty list even while visible. Change it through
     * setEdgesYielded so the list is refreshed at once.
     */
    public boolean edgesYielded;
    public boolean editorMode;
    /**
     * Insets in pixels; computeLayout divides them by density. It starts as all zero.
     */
    public SysInsets insets = SysInsets.EMPTY;
    /**
     * While null, both touch handlers defer to ViewGroup and updateGestureExclusion does nothing.
     */
    public SwipeGestureTracker touch;
    /**
     * Maps each child to a function from LayoutMetrics to that child's BoundsRect in dp. place
     * fills it and onLayout reads it.
     */
    public final HashMap childLayouts = new HashMap();
    /**
     * Maps each child to a function from LayoutMetrics to an anchor point (x, y) in dp. onLayout
     * uses it only for children absent from childLayouts.
     */
    public final HashMap placements = new HashMap();
    /** Maps the current layout to the picture's (from, to) bounds pair; read by ScreenTransition. */
    public Function1 pictureMapper;
    public View heldChild;

    public CameraOverlay(MainActivity mainActivity) {
        super(mainActivity);
    }

    /**
     * Stores the layout function before addView, so the layout pass that addView requests already
     * finds it. The child must not already have a parent, since addView rejects one.
     */
    public final void place(View child, Function1 layout) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
        this.childLayouts.put(child, layout);
        addView(child);
    }

    /**
     * Builds a list of at most one rect from the current layout and passes it to g1.l_2.f, only on
     * API 29 and later. Nothing happens when touch is null.
     */
    public final void updateGestureExclusion(boolean visible) {
        BoundsRect boundsRect;
        SwipeGestureTracker swipeGestureTracker = this.touch;
        if (swipeGestureTracker != null) {
            // A rect is kept only while visible, not yielded and while the selector has params.
            // Every other case leaves boundsRect null, and an empty list goes out.
            if (visible && !this.edgesYielded) {
                LayoutMetrics computeLayout = computeLayout(getWidth(), getHeight());
                BoundsRect panel = computeLayout.panel;
                if (swipeGestureTracker.selector.getHasParams()) {
                    float top = panel.top;
                    float bottom = panel.bottom();
                    // The strip reaches up to 200 dp counting the bar's own height, and reach is
                    // never negative. Example: panel top 479, bottom 651 and bar height 141 give
                    // reach 59 and top max(479, 592) = 592, so the strip is full width and 59 dp
                    // tall.
                    float reach = 200.0f - computeLayout.bar.height;
                    if (reach < 0.0f) {
                        reach = 0.0f;
                    }
                    float max = Math.max(top, bottom - reach);
                    boundsRect = new BoundsRect(0.0f, max, computeLayout.root.width, panel.bottom() - max);
                } else {
                    boundsRect = null;
                }
            } else {
                boundsRect = null;
            }
            // The dp rect is scaled by density, and each edge goes through a.a_2.H to give the int
            // Rect.
            float density = getResources().getDisplayMetrics().density;
            List exclusionRects = kotlin.collections.CollectionsKt.emptyList();
            if (boundsRect != null) {
                exclusionRects = i0.g_2.s(new Rect(a.a_2.H(boundsRect.left * density), a.a_2.H(boundsRect.top * density), a.a_2.H((boundsRect.left + boundsRect.width) * density), a.a_2.H(boundsRect.bottom() * density)));
            }
            Field field = g1.p_2.a;
            if (Build.VERSION.SDK_INT >= 29) {
                g1.l_2.f(this, exclusionRects);
            }
        }
    }

    /**
     * Returns all geometry in dp for a size given in pixels, using the current insets. Nothing is
     * cached, so every call recomputes. Example for 400 x 800 dp with zero insets: contentTop 38,
     * bottomEdge 758, barTop 659, midY 348, shutterTop 563, tray 555 to 651, and sheetTop min(555,
     * max(474.5, 479)) = 479.
     */
    public final LayoutMetrics computeLayout(int widthPx, int heightPx) {
        float density = getResources().getDisplayMetrics().density;
        float width = widthPx / density;
        float height = heightPx / density;
        SysInsets sysInsets = this.insets;
        float insetTop = sysInsets.top / density;
        float insetBottom = sysInsets.bottom / density;
        float insetLeft = sysInsets.left / density;
        float insetRight = sysInsets.right / density;
        // Content starts at least 38 dp down, or 1 dp below the top inset if that is lower. The
        // bottom keeps at least 42 dp, or the bottom inset if larger.
        float contentTop = Math.max(38.0f, insetTop + 1.0f);
        float bottomGap = Math.max(42.0f, insetBottom);
        float bottomEdge = height - bottomGap;
        float barTop = bottomEdge - 99.0f;
        // Horizontal centre of the area between the side insets. It centres the handle, the 144 dp
        // box and the shutter.
        float centerX = (insetLeft + (width - insetRight)) / 2.0f;
        float buttonTop = contentTop + 20.0f;
        // Midpoint between content top and bar top. The two 32 dp side buttons are centred 102.5
        // dp above and below it.
        float midY = ((contentTop + barTop) / 2.0f) - 0.5f;
        float shutterTop = bottomEdge - 195.0f;
        // trayBottom equals shutterTop + 88, so the 96 dp tray runs from 8 dp above the 80 dp
        // shutter to 8 dp below it.
        float trayBottom = shutterTop - 8.0f + 96.0f;
        float trayTop = trayBottom - 96.0f;
        // The sheet ends at trayBottom and is at most 172 dp tall. It never starts higher than 8
        // dp below the lower side button's bottom edge (midY + 102.5 + 16). Capping it at trayTop
        // keeps it at least 96 dp tall.
        float sheetTop = Math.min(trayTop, Math.max((midY + 102.5f) + 16.0f + 8.0f, trayBottom - 172.0f));
        BoundsRect boundsRect = new BoundsRect(0.0f, sheetTop, width, trayBottom - sheetTop);
        float fieldLeft = insetLeft + 77.0f;
        // Left edge of both side buttons: 17 dp in from the right inset, minus their 32 dp width.
        float sideButtonLeft = ((width - insetRight) - 17.0f) - 32.0f;
        // The arguments are positional, so their order must match the LayoutMetrics constructor.
        // Heights that could go negative are clamped at 0, and the final value is 12 dp above the
        // shutter top.
        return new LayoutMetrics(new BoundsRect(0.0f, 0.0f, width, height), new BoundsRect(insetLeft, insetTop, width - insetLeft - insetRight, height - insetTop - insetBottom), new BoundsRect(0.0f, contentTop, width, Math.max(0.0f, bottomEdge - 65.0f - contentTop)), new BoundsRect(0.0f, bottomEdge - 176.0f, width, 176.0f), new BoundsRect(0.0f, barTop, width, Math.max(0.0f, height - barTop)), new BoundsRect(centerX - 21.25f, barTop + 14.0f - 1.25f, 42.5f, 2.5f), new BoundsRect(insetLeft + 14.0f, barTop + 41.0f, 36.0f, 36.0f), new BoundsRect(fieldLeft, barTop + 56.5f - 22.0f, Math.max(0.0f, ((width - insetRight) - 72.0f) - fieldLeft), 44.0f), new BoundsRect((width - insetRight) - 20.0f - 28.0f, barTop + 42.0f, 28.0f, 28.0f), new BoundsRect(insetLeft + 10.0f, buttonTop, 36.0f, 36.0f), new BoundsRect(((width - insetRight) - 12.0f) - 36.0f, buttonTop, 36.0f, 36.0f), new BoundsRect(centerX - (144.0f / 2.0f), buttonTop, 144.0f, 48.0f), new BoundsRect(insetLeft, contentTop + 43.0f, (width - insetRight) - insetLeft, 72.0f), new BoundsRect(sideButtonLeft, midY - 102.5f - 16.0f, 32.0f, 32.0f), new BoundsRect(sideButtonLeft, (midY + 102.5f) - 16.0f, 32.0f, 32.0f), new BoundsRect(centerX - 40.0f, shutterTop, 80.0f, 80.0f), boundsRect, new BoundsRect(0.0f, trayTop, width, 96.0f), new BoundsRect(0.0f, 0.0f, width, Math.max(0.0f, boundsRect.top)), shutterTop - 12.0f);
    }

    /**
     * The settings card's box in dp when the settings sheet shows as a popover (OverlayFrameLayout
     * kind 1 reads it through getConfig). Nothing here shows the sheet as a popover, so it stays null.
     */
    public app.rotation.Bounds popoverBounds;

    public final CameraOverlay getConfig() {
        return this;
    }

    /** The layout for this view's current size. */
    public final LayoutMetrics currentBounds() {
        return computeLayout(getWidth(), getHeight());
    }

    public final void setHeldChild(View child) {
        this.heldChild = child;
    }

    public final boolean getEdgesYielded() {
        return this.edgesYielded;
    }

    public final boolean getEditorMode() {
        return this.editorMode;
    }

    public final SysInsets getInsets() {
        return this.insets;
    }

    public final SwipeGestureTracker getTouch() {
        return this.touch;
    }

    /**
     * Returns true only on a move that becomes an edge swipe or a vertical drag, stealing the
     * stream from children. Until then children keep their events, and without a tracker ViewGroup
     * decides.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "ev");
        SwipeGestureTracker swipeGestureTracker = this.touch;
        if (swipeGestureTracker == null) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        float density = swipeGestureTracker.density;
        GestureState swipeTracker = swipeGestureTracker.state;
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // An edge swipe is claimed only with one pointer, once the state has chosen an
                    // axis and is not locked. The move is dispatched before the stream is taken.
                    if (swipeGestureTracker.inEdgeZone && motionEvent.getPointerCount() == 1) {
                        swipeGestureTracker.addVelocityMovement(motionEvent);
                        LayoutUtils move = swipeTracker.onMove(motionEvent.getX() / density, motionEvent.getY() / density);
                        if (swipeTracker.axis != SwipeAxis.NONE && !swipeTracker.locked) {
                            swipeGestureTracker.dispatchEvent(move);
                            return true;
                        }
                        return false;
                    }
                    // A drag that turns vertical starts scrolling with a fresh VelocityTracker
                    // seeded by this move and starts the fling handler. Taking over the stream
                    // lets onTouchEvent continue the drag.
                    if (swipeGestureTracker.isDragging && swipeGestureTracker.isVerticalDrag(motionEvent)) {
                        swipeGestureTracker.isScrolling = true;
                        VelocityTracker velocityTracker = VelocityTracker.obtain();
                        swipeGestureTracker.velocityTracker = velocityTracker;
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(motionEvent);
                        }
                        swipeGestureTracker.flingHandler.start();
                        return true;
                    }
                    return false;
                }
                // Cancel (3) skips this block and reaches the reset below, like up (1). A second
                // pointer (5) locks the state vertical, and other actions are ignored.
                if (actionMasked != 3) {
                    if (actionMasked != 5) {
                        return false;
                    }
                    swipeTracker.lockVertical();
                    return false;
                }
            }
            swipeTracker.reset();
        } else {
            // Down lets the tracker record where the gesture began; the stream is not intercepted
            // yet.
            swipeGestureTracker.onTouchDown(motionEvent);
        }
        return false;
    }

    /**
     * Children are measured and placed here rather than in onMeasure. GONE children (visibility 8)
     * are skipped, and children with neither function stay unplaced.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        float density = getResources().getDisplayMetrics().density;
        LayoutMetrics computeLayout = computeLayout(getWidth(), getHeight());
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() != 8) {
                // When a child has both a layout function and an anchor, the layout function wins.
                Function1 layout = (Function1) this.childLayouts.get(childAt);
                if (layout != null) {
                    BoundsRect boundsRect = (BoundsRect) layout.invoke(computeLayout);
                    int childLeft = a.a_2.H(boundsRect.left * density);
                    int childTop = a.a_2.H(boundsRect.top * density);
                    int childRight = a.a_2.H((boundsRect.left + boundsRect.width) * density);
                    int childBottom = a.a_2.H(boundsRect.bottom() * density);
                    // Exact specs (1073741824 is MeasureSpec.EXACTLY) force the child to the
                    // rect's pixel size.
                    childAt.measure(View.MeasureSpec.makeMeasureSpec(childRight - childLeft, 1073741824), View.MeasureSpec.makeMeasureSpec(childBottom - childTop, 1073741824));
                    childAt.layout(childLeft, childTop, childRight, childBottom);
                } else {
                    Function1 anchor = (Function1) this.placements.get(childAt);
                    if (anchor != null) {
                        kotlin.Pair point = (kotlin.Pair) anchor.invoke(computeLayout);
                        float floatValue = ((Number) point.getFirst()).floatValue();
                        float floatValue2 = ((Number) point.getSecond()).floatValue();
                        // Anchored children are measured at most this view's size
                        // (Integer.MIN_VALUE is MeasureSpec.AT_MOST) and keep their own measured
                        // size.
                        childAt.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(getHeight(), Integer.MIN_VALUE));
                        // centered horizontally on the point, bottom edge on it
                        int childLeft = a.a_2.H(floatValue * density) - (childAt.getMeasuredWidth() / 2);
                        int childBottom = a.a_2.H(floatValue2 * density);
                        childAt.layout(childLeft, childBottom - childAt.getMeasuredHeight(), childLeft + childAt.getMeasuredWidth(), childBottom);
                    }
                }
            }
        }
        // The exclusion strip depends on the size, so it is recomputed after every layout.
        updateGestureExclusion(isShown());
    }

    /**
     * Takes whatever sizes the specs carry, ignoring their modes, and measures no children, since
     * onLayout does that.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Receives touches on this view's own area plus streams stolen by onInterceptTouchEvent, and
     * defers to ViewGroup without a tracker. The swipe and tap path runs while neither dragging
     * nor scrolling; the drag path runs otherwise.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(motionEvent, "ev");
        SwipeGestureTracker swipeGestureTracker = this.touch;
        if (swipeGestureTracker == null) {
            return super.onTouchEvent(motionEvent);
        }
        SlideGestureHandler slideGestureHandler = swipeGestureTracker.flingHandler;
        float density = swipeGestureTracker.density;
        TapDetector tapDetector = swipeGestureTracker.swipeCallback;
        ParamSelectorView cameraPill = swipeGestureTracker.selector;
        GestureState swipeTracker = swipeGestureTracker.state;
        float amount = 0.0f;
        // Returning false on a down outside the edge zone and not dragging declines the whole
        // gesture, so none of its later events arrive here.
        if (motionEvent.getActionMasked() == 0) {
            swipeGestureTracker.onTouchDown(motionEvent);
            if (!swipeGestureTracker.inEdgeZone && !swipeGestureTracker.isDragging) {
                return false;
            }
        }
        if (!swipeGestureTracker.isDragging && !swipeGestureTracker.isScrolling) {
            // stateListener hears about multi-touch, up and cancel before the state changes below.
            if (motionEvent.getPointerCount() > 1 || motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3) {
                swipeGestureTracker.stateListener.invoke(motionEvent);
            }
            // The tap detector works on raw screen coordinates in dp, while the swipe state uses
            // view-local ones.
            float rawX = motionEvent.getRawX() / density;
            float rawY = motionEvent.getRawY() / density;
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    if (actionMasked != 2) {
                        if (actionMasked != 3) {
                            if (actionMasked != 5) {
                                return true;
                            }
                            // A second finger marks the tap as moved and snaps a settling selector
                            // back to settleIndex. It commits the value when lockVertical returns
                            // true.
                            tapDetector.moved = true;
                            if (swipeTracker.isSliding() && cameraPill.settling) {
                                cameraPill.settling = false;
                                cameraPill.animateTo(cameraPill.settleIndex);
                            }
                            if (swipeTracker.lockVertical()) {
                                cameraPill.commitValue();
                                return true;
                            }
                        } else {
                            // Cancel does the same as a second finger, but resets the state
                            // instead of locking it.
                            tapDetector.moved = true;
                            if (swipeTracker.isSliding() && cameraPill.settling) {
                                cameraPill.settling = false;
                                cameraPill.animateTo(cameraPill.settleIndex);
                            }
                            if (swipeTracker.reset()) {
                                cameraPill.commitValue();
                                return true;
                            }
                        }
                    } else if (motionEvent.getPointerCount() != 1) {
                        // Moves with more than one pointer are consumed without moving the swipe.
                        return true;
                    } else {
                        tapDetector.onMove(rawX, rawY);
                        swipeGestureTracker.addVelocityMovement(motionEvent);
                        swipeGestureTracker.dispatchEvent(swipeTracker.onMove(motionEvent.getX() / density, motionEvent.getY() / density));
                        return true;
                    }
                } else {
                    // Read before reset, so the settle decision uses the gesture that just ended.
                    boolean isLockedAcross = swipeTracker.isSliding();
                    swipeGestureTracker.addVelocityMovement(motionEvent);
                    VelocityTracker velocityTracker = swipeGestureTracker.edgeVelocityTracker;
                    if (velocityTracker != null) {
                        // Velocity is in pixels per second (units 1000). The tracker is recycled
                        // and cleared so a later gesture needs a new one; without a tracker the
                        // settle amount stays 0.
                        velocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = velocityTracker.getXVelocity();
                        velocityTracker.recycle();
                        swipeGestureTracker.edgeVelocityTracker = null;
                        amount = xVelocity;
                    }
                    if (swipeTracker.reset()) {
                        cameraPill.commitValue();
                    }
                    if (isLockedAcross) {
                        cameraPill.settleSlide(amount);
                    }
                    // A tap counts only if registerTap accepts it and the tracker's view is shown;
                    // only then does blockCheck run.
                    if (tapDetector.registerTap(rawX, rawY, motionEvent.getEventTime()) && swipeGestureTracker.view.isShown()) {
                        swipeGestureTracker.blockCheck.invoke();
                        return true;
                    }
                }
            } else {
                // Down records the tap start position and time and clears moved.
                tapDetector.lastX = rawX;
                tapDetector.lastY = rawY;
                tapDetector.downTime = motionEvent.getEventTime();
                tapDetector.moved = false;
            }
            return true;
        }
        // Drag path: up finishes the drag with true, while cancel and a second pointer finish it
        // with false. When scrolling never started, up and cancel only clear isDragging.
        int dragAction = motionEvent.getActionMasked();
        if (dragAction != 1) {
            if (dragAction != 2) {
                if (dragAction != 3) {
                    if (dragAction == 5) {
                        if (swipeGestureTracker.isScrolling) {
                            swipeGestureTracker.finishDrag(motionEvent, false);
                        }
                    }
                } else if (swipeGestureTracker.isScrolling) {
                    swipeGestureTracker.finishDrag(motionEvent, false);
                    return true;
                } else {
                    swipeGestureTracker.isDragging = false;
                    return true;
                }
            } else {
                // The scroll starts here the same way as in onInterceptTouchEvent, for drags whose
                // down this view received directly.
                if (!swipeGestureTracker.isScrolling && swipeGestureTracker.isVerticalDrag(motionEvent)) {
                    swipeGestureTracker.isScrolling = true;
                    VelocityTracker obtained = VelocityTracker.obtain();
                    swipeGestureTracker.velocityTracker = obtained;
                    if (obtained != null) {
                        obtained.addMovement(motionEvent);
                    }
                    slideGestureHandler.start();
                }
                if (swipeGestureTracker.isScrolling) {
                    VelocityTracker dragTracker = swipeGestureTracker.velocityTracker;
                    if (dragTracker != null) {
                        dragTracker.addMovement(motionEvent);
                    }
                    // Upward pull in raw pixels beyond touchSlop; a negative pull leaves amount at
                    // 0. Example: downY 900, rawY 700 and touchSlop 24 give 176, while pulling
                    // down gives 0.
                    float pulled = (swipeGestureTracker.downY - motionEvent.getRawY()) - swipeGestureTracker.touchSlop;
                    if (!(pulled < 0.0f)) {
                        amount = pulled;
                    }
                    slideGestureHandler.drag(amount);
                }
            }
            return true;
        } else if (swipeGestureTracker.isScrolling) {
            swipeGestureTracker.finishDrag(motionEvent, true);
            return true;
        } else {
            swipeGestureTracker.isDragging = false;
            return true;
        }
    }

    /**
     * Hiding the view sends an empty exclusion list, and showing it sends the strip again.
     */
    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        updateGestureExclusion(isVisible);
    }

    /**
     * No-op when the value is unchanged. Otherwise the exclusion is re-evaluated at once, since
     * this flag alone can drop the rect.
     */
    public final void setEdgesYielded(boolean yielded) {
        if (this.edgesYielded == yielded) {
            return;
        }
        this.edgesYielded = yielded;
        updateGestureExclusion(isShown());
    }

    public final void setEditorMode(boolean editorMode) {
        if (this.editorMode == editorMode) {
            return;
        }
        this.editorMode = editorMode;
        requestLayout();
    }

    /**
     * Value equality through SysInsets.equals skips relayout when the same insets arrive again.
     * Changed insets shift rects throughout computeLayout.
     */
    public final void setInsets(SysInsets sysInsets) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sysInsets, "value");
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.insets, sysInsets)) {
            return;
        }
        this.insets = sysInsets;
        requestLayout();
    }

    /**
     * Setting or clearing the tracker does not refresh the exclusion list; the next layout,
     * visibility change or setEdgesYielded call does.
     */
    public final void setTouch(SwipeGestureTracker swipeGestureTracker) {
        this.touch = swipeGestureTracker;
    }
}
