/*
 * Turns touches on the photo viewer into page swipes, pull-down dismissal, pinch zoom, panning and
 * taps, writing the results into the ShotViewer it wraps. onInterceptTouchEvent claims a
 * horizontal drag from child views. onTouchEvent then runs a small state machine on isDragging,
 * isVerticalDrag and isMultiTouch, keyed by the MotionEvent action codes 0 down, 1 up, 2 move, 3
 * cancel, 5 pointer down and 6 pointer up. A VelocityTracker is obtained when a drag starts and
 * recycled when it settles, and its speed helps pick the settle target. Horizontal drags move the
 * viewer's dragX and vertical ones its dragOffset; a zoomed view pans instead.
 */
package app.gallery;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import app.animation.MotionUtils;
import app.media3.AppUtilsKt;
import app.pack.Page;
import app.ui2.ViewHelper;
import java.util.ArrayList;
import java.util.Iterator;

public final class SwipeLayout extends FrameLayout {
    /**
     * Reference point for slop checks and drag distance. It is reset on down and on pointer
     * changes, and downY also when a vertical drag starts.
     */
    public float downX;
    public float downY;
    /**
     * Velocity threshold in pixels per second, converted from 700 dp and compared against tracker
     * speeds computed per 1000 ms; it is the fling bar for both page swipes and dismissal.
     */
    public final float flingDistance;
    /**
     * While set, move events are consumed and ignored; each new down clears it.
     */
    public boolean isBlocked;
    public boolean isDragging;
    public boolean isMultiTouch;
    public boolean isVerticalDrag;
    /**
     * Last pointer or centroid position, used to turn moves into pan deltas while zoomed.
     */
    public float lastX;
    public float lastY;
    public final ShotViewer pager;
    public final ScaleGestureDetector scaleDetector;
    /**
     * dragX at the moment a horizontal drag began, so a drag grabbed mid-settle continues from
     * where the pages already are.
     */
    public float startOffset;
    public final int touchSlop;
    /**
     * Null outside a drag: created by beginDrag or by a vertical-drag start, and recycled by the
     * settle methods.
     */
    public VelocityTracker velocityTracker;
    public final GestureDetector gestureDetector;

    public SwipeLayout(final ShotViewer pager) {
        super(pager.context);
        this.pager = pager;
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.flingDistance = ViewHelper.viewDpToPx(this, 700.0f);
        // Both detectors are fed from onTouchEvent only when the photo is ready.
        this.scaleDetector = new ScaleGestureDetector(getContext(), new ZoomListener(pager, 0));
        this.gestureDetector = new GestureDetector(getContext(), new DoubleTapListener(pager, this));
        this.setClickable(true);
        this.setAccessibilityDelegate(new AccessibilityBridge(1, pager));
    }

    public final void beginDrag(MotionEvent event) {
        this.isDragging = true;
        // Cancelling the settle animation first freezes dragX, so startOffset picks up the pages'
        // current position.
        ValueAnimator settleAnimator = this.pager.settleAnimator;
        if(settleAnimator != null) {
            settleAnimator.cancel();
        }

        this.startOffset = this.pager.dragX;
        this.downX = event.getX();
        VelocityTracker tracker = this.velocityTracker;
        if(tracker != null) {
            tracker.recycle();
        }

        // A fresh tracker per drag keeps earlier motion out of the fling speed.
        this.velocityTracker = VelocityTracker.obtain();
        ViewParent parent = this.getParent();
        if(parent != null) {
            // Stops an enclosing view from taking the gesture once the pager owns it.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Averages all pointers except skippedIndex (-1 skips none), so a lifting finger no longer
     * counts. Example: pointers at (100, 200) and (300, 400) give (200, 300), and skipping index 1
     * gives (100, 200). With nothing left to average, it returns the last known position.
     */
    public final kotlin.Pair pointerCentroid(MotionEvent event, int skippedIndex) {
        int pointerCount = event.getPointerCount();
        float sumX = 0.0f;
        int counted = 0;
        float sumY = 0.0f;
        for(int index = 0; index < pointerCount; ++index) {
            if(index == skippedIndex) {
                continue;
            }

            sumX += event.getX(index);
            sumY += event.getY(index);
            ++counted;
        }

        if(counted == 0) {
            return new kotlin.Pair(Float.valueOf(this.lastX), Float.valueOf(this.lastY));
        }

        return new kotlin.Pair(Float.valueOf(sumX / ((float)counted)), Float.valueOf(sumY / ((float)counted)));
    }

    /**
     * Ends a horizontal drag and picks where the pages land: one page left, one page right, or
     * back to 0.
     */
    public final void settleHorizontal(float velocity) {
        float target = 0.0f;
        this.isDragging = false;
        VelocityTracker tracker = this.velocityTracker;
        if(tracker != null) {
            tracker.recycle();
        }

        this.velocityTracker = null;
        float width = (float)this.getWidth();
        boolean hasNext = this.pager.currentIndex < this.pager.shots.size() - 1;
        boolean hasPrevious = this.pager.currentIndex > 0;
        float threshold = this.flingDistance;
        // Going to the next page needs a next shot and either a drag past a quarter width or a
        // leftward fling faster than flingDistance. Example: with width 1000, dragX -300 is beyond
        // -250, so the target is -1000; the same dragX on the last shot falls back to 0.
        if(hasNext && (this.pager.dragX < -width / 4f || velocity < -threshold)) {
            target = -width;
        }
        else if(hasPrevious && (this.pager.dragX > width / 4f || velocity > threshold)) {
            target = width;
        }

        ShotViewer.settleTo(target, this.pager);
    }

    public final void settleVertical(float velocity) {
        ShotViewer viewer = this.pager;
        View pagerView = viewer.pagerView;
        this.isVerticalDrag = false;
        VelocityTracker tracker = this.velocityTracker;
        if(tracker != null) {
            tracker.recycle();
        }

        this.velocityTracker = null;
        float offset = viewer.dragOffset;
        float height = (float)pagerView.getHeight();
        // Dismisses when dragged past a quarter of the height, or past 4% with a downward speed
        // above flingDistance. Example: height 2000 needs an offset over 500, or over 80 with a
        // fast fling; otherwise resetDrag restores the view.
        boolean pastThreshold = offset > height * 0.25f;
        boolean flung = offset > height * 0.04f && velocity > this.flingDistance;
        if(!pastThreshold && !flung) {
            ShotViewer.resetDrag(viewer);
            return;
        }

        // dismissing is set before the video is released and the animation starts, so onTouchEvent
        // swallows every later touch.
        viewer.dismissing = true;
        viewer.releaseVideo();
        offset = viewer.dragOffset;
        height = (float)pagerView.getHeight();
        ViewerAction onDismissed = new ViewerAction(5, viewer);
        Context context = viewer.context;
        // With animations disabled, the offset jumps straight to full height and the dismiss
        // action runs at once.
        if(!MotionUtils.areAnimationsEnabled(context)) {
            viewer.setDragOffset(height);
            onDismissed.invoke();
            return;
        }

        // Animates from the current offset to full height over 160 ms, and runs the dismiss action
        // when the animator ends.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{offset, height});
        animator.setDuration(160L);
        animator.setInterpolator(MotionUtils.getStandardInterpolator());
        animator.addUpdateListener(new ValueUpdateListener(2, viewer));
        animator.addListener(new AnimatorEndListener(0, onDismissed));
        animator.start();
        viewer.zoomAnimator = animator;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // On down only the start point is noted, so child views still receive the tap.
        if(action != MotionEvent.ACTION_DOWN) {
            // A move takes over the gesture when the view is not zoomed and horizontal travel
            // exceeds both the slop and the vertical travel; vertical drags are left to
            // onTouchEvent.
            if(action == MotionEvent.ACTION_MOVE && !this.isDragging && !this.pager.zoom.isZoomed() && Math.abs(event.getX() - this.downX) > ((float)this.touchSlop) && Math.abs(event.getX() - this.downX) > Math.abs(event.getY() - this.downY)) {
                this.beginDrag(event);
                return true;
            }
        }
        else {
            this.downX = event.getX();
            this.downY = event.getY();
            this.isDragging = false;
        }

        // Once isDragging is set, the rest of the gesture stays intercepted.
        return this.isDragging;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ShotViewer viewer = this.pager;
        ArrayList slots = viewer.slots;
        super.onLayout(changed, left, top, right, bottom);
        // Pages are rescaled only when the layout actually changed.
        if(changed) {
            Iterator slotIterator = slots.iterator();
            while(slotIterator.hasNext()) {
                ((ShotPageView)slotIterator.next()).updateScale();
            }

            // While zoomed, the middle slot at index 1 has its zoom bounds recomputed for its new
            // scaled size and the pager's new size before the pages are laid out again.
            if(viewer.zoom.isZoomed()) {
                ShotPageView page = (ShotPageView)slots.get(1);
                View pagerView = viewer.pagerView;
                viewer.applyZoom(AppUtilsKt.computeZoomBounds(viewer.zoom, page.scaledWidth, page.scaledHeight, pagerView.getWidth(), pagerView.getHeight()));
            }

            viewer.layoutRow();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        ShotViewer viewer = this.pager;
        // Once a dismiss has started, every event is swallowed.
        if(viewer.dismissing) {
            return true;
        }

        VelocityTracker tracker = this.velocityTracker;
        if(tracker != null) {
            // Every event feeds the active tracker before any branch runs, so the velocity
            // includes the final up.
            tracker.addMovement(event);
        }

        // A new down cancels any zoom animation and clears isBlocked.
        if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ValueAnimator zoomAnimator = viewer.zoomAnimator;
            if(zoomAnimator != null) {
                zoomAnimator.cancel();
            }

            this.isBlocked = false;
        }

        boolean photoReady = ShotViewer.isPhotoReady(viewer);
        // Pinch and double tap are detected only once the photo is ready, and photoReady is also
        // needed to enter multi-touch below.
        if(photoReady) {
            this.scaleDetector.onTouchEvent(event);
            this.gestureDetector.onTouchEvent(event);
        }

        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                this.downX = event.getX();
                this.downY = event.getY();
                this.isDragging = false;
                this.isVerticalDrag = false;
                this.isMultiTouch = false;
                this.lastX = event.getX();
                this.lastY = event.getY();
                // A leftover dragOffset from an interrupted drag is cleared through resetLayout,
                // and the down is consumed.
                if(viewer.dragOffset != 0.0f) {
                    viewer.resetLayout();
                    return true;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                // End of a pinch: the tracker is dropped, and a scale left off 1 without being
                // zoomed animates back to a fresh Zoom.
                if(this.isMultiTouch) {
                    this.isMultiTouch = false;
                    VelocityTracker multiTracker = this.velocityTracker;
                    if(multiTracker != null) {
                        multiTracker.recycle();
                    }

                    this.velocityTracker = null;
                    if(!viewer.zoom.isZoomed() && viewer.zoom.scale != 1.0f) {
                        viewer.animateZoomTo(new Zoom());
                        return true;
                    }
                }
                else {
                    // A horizontal drag settles using the x velocity in pixels per second.
                    if(this.isDragging) {
                        VelocityTracker dragTracker = this.velocityTracker;
                        if(dragTracker != null) {
                            dragTracker.computeCurrentVelocity(1000);
                        }

                        VelocityTracker xTracker = this.velocityTracker;
                        float velocityX = xTracker == null ? 0.0f : xTracker.getXVelocity();
                        this.settleHorizontal(velocityX);
                        return true;
                    }
                    else {
                        // A vertical drag settles using the y velocity.
                        if(this.isVerticalDrag) {
                            VelocityTracker dragTracker = this.velocityTracker;
                            if(dragTracker != null) {
                                dragTracker.computeCurrentVelocity(1000);
                            }

                            VelocityTracker yTracker = this.velocityTracker;
                            float velocityY = yTracker == null ? 0.0f : yTracker.getYVelocity();
                            this.settleVertical(velocityY);
                            return true;
                        }

                        // A lift within the slop of the down point on both axes counts as a tap.
                        if(Math.abs(event.getX() - this.downX) <= ((float)this.touchSlop) && Math.abs(event.getY() - this.downY) <= ((float)this.touchSlop)) {
                            this.performClick();
                        }
                    }
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if(this.isBlocked) {
                    return true;
                }

                // With two or more fingers, only a zoomed pinch pans, by the centroid's movement
                // since the last event.
                if(event.getPointerCount() > 1) {
                    if(this.isMultiTouch && viewer.zoom.isZoomed()) {
                        kotlin.Pair centroid = this.pointerCentroid(event, -1);
                        Number centroidX = (Number)centroid.getFirst();
                        Number centroidY = (Number)centroid.getSecond();
                        ShotViewer.panZoom(viewer, centroidX.floatValue() - this.lastX, centroidY.floatValue() - this.lastY);
                        this.lastX = centroidX.floatValue();
                        this.lastY = centroidY.floatValue();
                    }
                }
                else {
                    // A single finger left after a pinch does nothing unless zoomed, so it cannot
                    // start a swipe.
                    if(!this.isMultiTouch || viewer.zoom.isZoomed()) {
                        if(viewer.zoom.isZoomed()) {
                            // A zoomed view pans by the finger's movement instead of dragging
                            // pages.
                            ShotViewer.panZoom(viewer, event.getX() - this.lastX, event.getY() - this.lastY);
                            this.lastX = event.getX();
                            this.lastY = event.getY();
                        }
                        else {
                            if(!this.isDragging && !this.isVerticalDrag) {
                                float deltaX = event.getX() - this.downX;
                                float deltaY = event.getY() - this.downY;
                                // Horizontal wins when its travel exceeds both the slop and the
                                // vertical travel. A vertical drag starts only downward, with
                                // positive deltaY.
                                if(Math.abs(deltaX) > ((float)this.touchSlop) && Math.abs(deltaX) > Math.abs(deltaY)) {
                                    this.beginDrag(event);
                                }
                                else if(deltaY > ((float)this.touchSlop) && deltaY > Math.abs(deltaX)) {
                                    this.isVerticalDrag = true;
                                    ValueAnimator settleAnimator = viewer.settleAnimator;
                                    if(settleAnimator != null) {
                                        settleAnimator.cancel();
                                    }

                                    ValueAnimator zoomAnimator = viewer.zoomAnimator;
                                    if(zoomAnimator != null) {
                                        zoomAnimator.cancel();
                                    }

                                    // downY restarts at the current position, so the offset grows
                                    // from zero rather than jumping by the slop distance.
                                    this.downY = event.getY();
                                    VelocityTracker dragTracker = this.velocityTracker;
                                    if(dragTracker != null) {
                                        dragTracker.recycle();
                                    }

                                    this.velocityTracker = VelocityTracker.obtain();
                                    ArrayList pages = viewer.getPages().history.items;
                                    // The page beneath the viewer shows through while dragging down
                                    Page below = (Page)b6.l_2.O0(pages, pages.size() - 2);
                                    if(below != null) {
                                        below.setVisibility(View.VISIBLE);
                                    }

                                    ViewParent parent = this.getParent();
                                    if(parent != null) {
                                        parent.requestDisallowInterceptTouchEvent(true);
                                    }
                                }
                            }

                            if(this.isDragging) {
                                float offset = this.startOffset + (event.getX() - this.downX);
                                // Dragging past the first or last shot moves at 35% of the
                                // finger's travel. Example: 200 px right on the first shot gives
                                // dragX 70.
                                if((offset > 0f && viewer.currentIndex == 0 || offset < 0f && viewer.currentIndex >= viewer.shots.size() - 1)) {
                                    offset *= 0.35f;
                                }

                                viewer.dragX = offset;
                                viewer.layoutRow();
                                return true;
                            }
                            else {
                                if(!this.isVerticalDrag) {
                                    break;
                                }

                                float dragOffset = event.getY() - this.downY;
                                if(dragOffset < 0f) {
                                    // Upward pulls are damped to 15%, so -100 becomes -15.
                                    dragOffset *= 0.15f;
                                }

                                viewer.setDragOffset(dragOffset);
                                return true;
                            }
                        }
                    }
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.isMultiTouch = false;
                // Cancel settles any drag with zero velocity, so only position decides the target.
                if(this.isDragging) {
                    this.settleHorizontal(0.0f);
                }

                if(this.isVerticalDrag) {
                    this.settleVertical(0.0f);
                    return true;
                }

                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: 
            case MotionEvent.ACTION_POINTER_UP: {
                // Adding or lifting a finger aborts a vertical drag and restores the view.
                if(this.isVerticalDrag) {
                    this.isVerticalDrag = false;
                    VelocityTracker dragTracker = this.velocityTracker;
                    if(dragTracker != null) {
                        dragTracker.recycle();
                    }

                    this.velocityTracker = null;
                    ShotViewer.resetDrag(viewer);
                }

                int skippedIndex;
                // On pointer up the lifting finger is excluded from the centroid, so panning
                // continues without a jump.
                if(event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    skippedIndex = event.getActionIndex();
                }
                else {
                    skippedIndex = -1;
                }

                kotlin.Pair centroid = this.pointerCentroid(event, skippedIndex);
                this.lastX = ((Number)centroid.getFirst()).floatValue();
                this.lastY = ((Number)centroid.getSecond()).floatValue();
                if(this.isDragging) {
                    this.startOffset += this.lastX - this.downX;
                }

                // The down point moves to the centroid, so slop checks start from the new set of
                // fingers.
                this.downX = this.lastX;
                this.downY = this.lastY;
                // A second finger on a ready photo enters multi-touch and settles any horizontal
                // swipe in place.
                if(event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && photoReady) {
                    this.isMultiTouch = true;
                    if(this.isDragging) {
                        this.settleHorizontal(0f);
                        return true;
                    }
                }

                break;
            }
        }

        return true;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        Shot current = (Shot)b6.l_2.O0(this.pager.shots, this.pager.currentIndex);
        // Only a current shot of type VIDEO toggles playback; a null current shot leaves the click
        // with no further effect.
        if((current == null ? null : current.kind) == MediaType.VIDEO) {
            this.pager.toggleVideoPlayback();
        }

        return true;
    }
}
