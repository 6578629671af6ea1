/*
 * Turns touch input into either a panel drag or edge-zone movement over the preview slot.
 * onTouchDown must run first in each sequence: it resets GestureState, decides whether the touch
 * is in the edge zone and whether it may drag the panel, and stores raw coordinates.
 * isVerticalDrag and finishDrag measure later events against those coordinates. dispatchEvent
 * moves the selector's indicator with rubber-banding at both ends.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tracks one touch sequence for the sliding panel. Drag checks use raw screen pixels, while
 * state and the edge zone work in dp.
 */
public final class SwipeGestureTracker {
    public boolean isDragging;
    public boolean isScrolling;
    /**
     * True only when the last touch-down fell inside the preview slot while the selector had
     * params and enabledCheck returned false.
     */
    public boolean inEdgeZone;
    public float downX;
    public float downY;
    public VelocityTracker velocityTracker;
    /**
     * Obtained in onTouchDown only for edge-zone touches, and fed raw-coordinate copies of events.
     */
    public VelocityTracker edgeVelocityTracker;
    public final CameraOverlay view;

    public final ParamSelectorView selector;
    public final TapDetector swipeCallback;
    public final ActivityActions enabledCheck;
    public final ActivityActions blockCheck;
    public final SlideGestureHandler flingHandler;
    public final MainActivityAction stateListener;
    public final GestureState state;
    public final float density;
    public final int touchSlop;

    public SwipeGestureTracker(CameraOverlay view, ParamSelectorView selector, TapDetector swipeCallback, ActivityActions enabledCheck, ActivityActions blockCheck, SlideGestureHandler flingHandler, MainActivityAction stateListener) {
        this.view = view;
        this.selector = selector;
        this.swipeCallback = swipeCallback;
        this.enabledCheck = enabledCheck;
        this.blockCheck = blockCheck;
        this.flingHandler = flingHandler;
        this.stateListener = stateListener;
        this.density = view.getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        // state is given dp coordinates in onTouchDown, so the slop is converted to dp to
        // match.
        this.state = new GestureState(touchSlop / density);
    }

    public final void dispatchEvent(LayoutUtils event) {
        if (event instanceof Spacing) {
            Spacing move = (Spacing) event;
            // move.size is in dp and is divided back by the selector's density below, so 75 dp of
            // drag moves the indicator by one parameter.
            float deltaPx = move.size * density;
            ParamSelectorView sel = selector;
            CarouselView indicator = sel.indicator;
            if (sel.params.isEmpty()) return;
            // The first move of a drag commits the current value and starts settling from the
            // indicator's scroll position; later moves skip this.
            if (!sel.settling) {
                sel.commitValue();
                sel.bubble.hide();
                sel.settling = true;
                sel.dragOffset = indicator.scrollPos;
                sel.cancelAnimations();
                sel.settleIndex = sel.index;
                sel.labelIndex = -1;
                sel.animateIndicator(1.0f);
            }
            float rawOff = sel.dragOffset;
            float factor = 0.35f;
            float deltaNorm = deltaPx / sel.getResources().getDisplayMetrics().density;
            float travel = deltaNorm / 75f;
            int indMax = sel.params.size() - 1;
            float maxF = indMax < 0 ? 0f : (float) indMax;
            // Undo the rubber-band damping of the stored offset before applying the drag.
            float offset = rawOff < 0f ? rawOff / factor
                    : rawOff > maxF ? maxF + (rawOff - maxF) / factor : rawOff;
            // Example with four params (maxF 3) and a stored 3.35: unwinding gives 4.0, a 37.5 dp
            // move gives travel 0.5, so newOffset is 3.5, which is damped to 3.175.
            float newOffset = offset - travel;
            if (newOffset < 0f) {
                newOffset *= factor;
            } else if (newOffset > maxF) {
                newOffset = (newOffset - maxF) * factor + maxF;
            }
            indicator.scrollPos = newOffset;
            indicator.invalidate();
            sel.updateLabel(indicator.scrollPos);
        } else if (event instanceof DimenValue) {
            selector.handleDragValue(((DimenValue) event).value);
        } else if (event != null) {
            // Other non-null event kinds throw NoWhenBranchMatchedException; a null event is
            // ignored.
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public final void finishDrag(MotionEvent event, boolean swiping) {
        VelocityTracker tracker = velocityTracker;
        if (tracker != null) tracker.addMovement(event);
        VelocityTracker vt = velocityTracker;
        if (vt != null) vt.computeCurrentVelocity(1000);
        float vy = 0f;
        if (swiping) {
            // Screen Y grows downward, so negating makes an upward fling positive; when not
            // swiping the velocity stays 0.
            float speed = vt != null ? vt.getYVelocity() : 0f;
            vy = -speed;
        }
        // The tracker is recycled and cleared even when not swiping.
        if (vt != null) vt.recycle();
        velocityTracker = null;
        isScrolling = false;
        isDragging = false;
        // The distance is upward raw travel beyond the slop, clamped at zero; for example, down at
        // 900 px and up at 700 px with a slop of 24 gives 176.
        float deltaY = downY - event.getRawY() - touchSlop;
        float distance = (deltaY < 0f ? 0f : deltaY);
        flingHandler.release(distance, vy);
    }

    /**
     * True only with one pointer, more than touchSlop px of upward travel, and more upward than
     * sideways travel; 30 px up and 10 px across with a slop of 24 qualifies.
     */
    public final boolean isVerticalDrag(MotionEvent event) {
        float deltaY = downY - event.getRawY();
        return event.getPointerCount() == 1
                && deltaY > touchSlop
                && deltaY > Math.abs(event.getRawX() - downX);
    }

    public final void onTouchDown(MotionEvent event) {
        float dpX = event.getX() / density;
        float dpY = event.getY() / density;
        int defaultMode = CameraOverlay.DEFAULT_MODE;
        CameraOverlay v = view;
        LayoutMetrics layout = v.computeLayout(v.getWidth(), v.getHeight());
        BoundsRect leftSlot = layout.preview;
        // The slot test is half-open: it includes the left and top edges and excludes the right
        // and bottom edges.
        boolean blocked = ((Boolean) enabledCheck.invoke()).booleanValue() || !selector.getHasParams();
        boolean inBounds = false;
        if (!blocked) {
            float slotLeft = leftSlot.left;
            inBounds = dpX >= slotLeft && dpX < slotLeft + leftSlot.width
                    && dpY >= leftSlot.top && dpY < leftSlot.bottom();
        }
        inEdgeZone = inBounds;
        GestureState ti = state;
        ti.downX = dpX;
        ti.downY = dpY;
        ti.axis = SwipeAxis.NONE;
        ti.locked = false;
        // A tracker left from an earlier sequence is recycled before a new one is obtained.
        VelocityTracker recycled = edgeVelocityTracker;
        if (recycled != null) recycled.recycle();
        edgeVelocityTracker = inEdgeZone ? VelocityTracker.obtain() : null;
        // Runs after the new tracker exists, so the down event becomes its first sample.
        addVelocityMovement(event);
        boolean blocked2 = ((Boolean) enabledCheck.invoke()).booleanValue();
        // A panel drag can start only at or below the panel's top, in dp, and not while
        // enabledCheck returns true.
        isDragging = !blocked2 && dpY >= layout.panel.top;
        isScrolling = false;
        // These raw screen coordinates match the getRawX and getRawY values that isVerticalDrag
        // and finishDrag compare against.
        downX = event.getRawX();
        downY = event.getRawY();
    }

    public final void addVelocityMovement(MotionEvent event) {
        VelocityTracker tracker = edgeVelocityTracker;
        if (tracker == null) return;
        // A relocated copy feeds the tracker in screen coordinates and leaves the caller's event
        // unchanged; the copy is recycled after use.
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setLocation(event.getRawX(), event.getRawY());
        tracker.addMovement(copy);
        copy.recycle();
    }
}
