/*
 * Sorts touches on the preview into slider drags and upward swipes. onDown must run first for each
 * gesture. It converts the touch to dp, decides whether it hits the slider or its edge zones, arms
 * or disarms the swipe, resets the horizontal drag tracker and records the start point in pixels.
 * isDragStart tests later moves against that start point. onRelease turns the gesture into a
 * distance and a velocity for the fling listener, and handleEvent moves the parameter wheel.
 * finishDrag ends both drag trackers.
 */
package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.capture3.TapDetector;
import app.main.AccessState;
import app.navigation.BackGestureCallback;
import app.rotation.Bounds;
import app.rotation.TurnStyle;
import app.rotation.Layouts;
import app.ui.ParamSelectorView;
import screen.TurnLayout;

/**
 * Touch handling on the preview: the parameter slider drag and the upward swipe.
 */
public final class SwipeGestureHandler {
  /** The touch went down on the slider or on one of its edge zones. */
  public boolean holdActive;
  /** An upward swipe may start from this touch. */
  public boolean swipeEnabled;
  /**
   * Cleared both in onDown and in onRelease.
   */
  public boolean dragging;
  public float startX, downY;  // DOWN position, in pixels
  /**
   * Read in onRelease, where it is recycled and set to null, so it cannot be reused after a
   * release.
   */
  public VelocityTracker moveTracker;
  /**
   * onDown obtains it only for slider touches, after recycling the previous one.
   */
  public VelocityTracker holdTracker;
  public final TurnLayout host;
  public final ParamSelectorView slider;
  public final TapDetector mover;
  public final AccessState holdEnabled;
  public final AccessState edgeEnabled;
  public final BackGestureCallback flingListener;
  public final RecordButton settings;
  public final GestureSink listener;
  public final float density;
  public final int touchSlop;
  public final DragTracker horizontalState;
  public final DragTracker verticalState;

  public SwipeGestureHandler(TurnLayout host, ParamSelectorView slider, TapDetector mover,
      AccessState holdEnabled, AccessState edgeEnabled, BackGestureCallback flingListener,
      RecordButton settings, GestureSink listener) {
    this.host = host;
    this.slider = slider;
    this.mover = mover;
    this.holdEnabled = holdEnabled;
    this.edgeEnabled = edgeEnabled;
    this.flingListener = flingListener;
    this.settings = settings;
    this.listener = listener;
    density = host.getResources().getDisplayMetrics().density;
    // The slop from ViewConfiguration is in pixels, and onRelease and isDragStart compare it against
    // pixel distances.
    touchSlop = ViewConfiguration.get(host.getContext()).getScaledTouchSlop();
    // touch slop in dp
    float slopDp = touchSlop / density;
    // The trackers receive dp coordinates from onDown, so they get the slop in dp. For example, 24
    // px at density 3 gives 8 dp.
    horizontalState = new DragTracker(slopDp);
    verticalState = new DragTracker(slopDp);
  }

  public final void finishDrag() {
    boolean horizontalFinished = horizontalState.isAcrossLocked();
    // The || short-circuits: when the horizontal check returns true, the vertical one is not
    // made.
    if (horizontalFinished || verticalState.isAcrossLocked()) {
      slider.commitSlide();
    }
    boolean horizontalReset = horizontalState.finishDrag();
    // Both resets always run, and animations stop if either one returns true.
    if (!verticalState.finishDrag() && !horizontalReset) {
      return;
    }
    slider.commitValue();
  }

  public final void handleEvent(CameraScreen event) {
    if (event instanceof FloatStep) {
      // The delta is scaled to pixels here and divided by the slider's density below, which gives
      // back dp.
      float delta = ((FloatStep) event).value * density;
      app.ui.CarouselView wheel = slider.indicator;
      if (!slider.params.isEmpty()) {
        // On the first drag event of a gesture, the handler commits the pending value, enters
        // settling mode and seeds dragOffset from the carousel position.
        if (!slider.settling) {
          slider.commitValue();
          slider.bubble.hide();
          slider.settling = true;
          float start = wheel.scrollPos;
          int size = slider.params.size();
          if (size >= 2) {
            // wrap into [0, size)
            float count = size;
            // The double modulo maps negative offsets into range. For example, offset -1.5 with 4
            // params gives (-1.5 + 4) % 4 = 2.5.
            start = (start % count + count) % count;
          }
          slider.dragOffset = start;
          slider.cancelAnimations();
          int selected = slider.index;
          float position = slider.dragOffset;
          int count = slider.params.size();
          // With two or more params, the base index is the selected index shifted by whole
          // multiples of count, using m0.f_2.N on the position's distance from the selection
          // measured in counts.
          slider.settleIndex = count >= 2
              ? selected + m0.f_2.N((position - selected) / count) * count
              : selected;
          slider.labelIndex = -1;
          slider.animateIndicator(1.0f);
        }
        float position = slider.dragOffset;
        float deltaDp = delta / slider.getResources().getDisplayMetrics().density;
        int size = slider.params.size();
        float next;
        if (size >= 2) {
          // 69 dp of finger travel moves the wheel by one parameter. A delta of -138 dp raises the
          // position by 2.
          next = position - deltaDp / 69.0f;
        } else {
          // no wrapping: overscroll past the ends is damped
          int last = size - 1;
          float max = last < 0 ? 0 : last;
          if (position < 0.0f) {
            // Dividing by 0.35 undoes the damping applied on the previous event, which recovers
            // the raw position. For example, a shown -0.35 becomes -1.0, and after one more step
            // it becomes -2.0 and is shown as -0.7.
            position /= 0.35f;
          } else if (position > max) {
            position = (position - max) / 0.35f + max;
          }
          next = position - deltaDp / 69.0f;
          if (next < 0.0f) {
            next *= 0.35f;
          } else if (next > max) {
            next = androidx.activity.m_2.a(next, max, 0.35f, max);
          }
        }
        wheel.scrollPos = next;
        wheel.invalidate();
        slider.updateLabel(wheel.scrollPos);
        return;
      }
    } else {
      if (event instanceof SliderRelease) {
        slider.settleSlide(((SliderRelease) event).velocity);
        return;
      }
      // A null event is ignored, and any other unknown non-null event throws a6.b_2.
      if (event != null) {
        throw new a6.b_2();
      }
    }
  }

  public final void onRelease(MotionEvent event, boolean fling) {
    VelocityTracker tracker = moveTracker;
    if (tracker != null) {
      // The release event is added before the velocity is computed, so the last movement counts.
      // The unit 1000 gives pixels per second.
      tracker.addMovement(event);
    }
    VelocityTracker current = moveTracker;
    if (current != null) {
      current.computeCurrentVelocity(1000);
    }
    // The sign is negated so an upward fling is positive. A release that is not a fling reports a
    // velocity of 0.
    float velocity = fling ? -(current != null ? current.getYVelocity() : 0.0f) : 0.0f;
    if (current != null) {
      current.recycle();
    }
    moveTracker = null;
    dragging = false;
    swipeEnabled = false;
    // The distance is the upward travel minus the slop, floored at 0. For example, start 1000,
    // release 700 and slop 24 give 276.
    float distance = downY - event.getY() - touchSlop;
    float travelled = distance < 0.0f ? 0.0f : distance;
    flingListener.onFling(travelled, velocity);
  }

  public final boolean isDragStart(MotionEvent event) {
    if (settings.stateMachine.mode != RecordState.LOCKED) {
      float dy = downY - event.getY();
      // For example, start (500, 1000), current (560, 900) and slop 24 give dy = 100, which beats
      // both 24 and 60, so the result is true.
      if (event.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(event.getX() - startX)) {
        return true;
      }
    }
    return false;
  }

  public final void onDown(MotionEvent event) {
    // The point is converted to dp to match the Bounds boxes and the 32 dp edge zones.
    float x = event.getX() / density;
    float y = event.getY() / density;
    TurnStyle bounds = host.currentBounds();
    Bounds controls = bounds.controlsBox();
    boolean controlsShown = bounds.controls.visible;
    boolean armed = true;
    boolean inControls = controlsShown && x >= controls.left && x < controls.right()
        && y >= controls.top && y < controls.bottom();
    boolean onSlider;
    // The touch is not a slider touch when hold is enabled, the slider has no params, or the touch
    // is inside the visible controls.
    if (!(Boolean) holdEnabled.invoke() && slider.getHasParams() && !inControls) {
      float width = bounds.screen.width;
      Bounds sliderBox = bounds.sliderBox;
      if (x >= sliderBox.left && x < sliderBox.right() && y >= sliderBox.top && y < sliderBox.bottom()) {
        onSlider = true;
      } else {
        // 32dp zones along the left and right screen edges
        Bounds edge = Layouts.edgeBox(bounds);
        // At a screen width of 400 dp, an edge hit needs x < 32 or x >= 368, and y must fall
        // within the edge box.
        onSlider = (x < 32.0f || x >= width - 32.0f) && y >= edge.top && y < edge.bottom()
            && x >= 0.0f && x < width;
      }
    } else {
      onSlider = false;
    }
    holdActive = onSlider;
    // Only the horizontal tracker is reset here, and the vertical one keeps its state.
    DragTracker tracker = horizontalState;
    tracker.startX = x;
    tracker.startY = y;
    tracker.axis = DragAxis.NONE;
    tracker.locked = false;
    VelocityTracker previous = holdTracker;
    if (previous != null) {
      previous.recycle();
    }
    VelocityTracker next;
    if (holdActive) {
      next = VelocityTracker.obtain();
    } else {
      next = null;
    }
    holdTracker = next;
    if (next != null) {
      next.addMovement(event);
    }
    Context context = host.getContext();
    // The swipe is disarmed when swipes are off in prefs, when hold is enabled, or when the touch
    // is above the lower of the preview top and the header bottom.
    if (!Layouts.uiPrefs(context).swipeDisabled && !(Boolean) holdEnabled.invoke()
        && !(y < Math.min(bounds.previewBox.top, bounds.headerBox.bottom()))) {
      Bounds shutter = bounds.shutterBox;
      boolean inShutter = x >= shutter.left && x < shutter.right() && y >= shutter.top && y < shutter.bottom();
      Bounds controlsNow = bounds.controlsBox();
      boolean inControlsNow = x >= controlsNow.left && x < controlsNow.right()
          && y >= controlsNow.top && y < controlsNow.bottom();
      // A touch on the shutter or the controls also disarms the swipe, but only while the controls
      // are shown.
      if (controlsShown && (inShutter || inControlsNow)) {
        armed = false;
      }
    } else {
      armed = false;
    }
    swipeEnabled = armed;
    dragging = false;
    // The start is kept in raw pixels, unlike the tracker's start point, which is in dp.
    startX = event.getX();
    downY = event.getY();
  }
}
