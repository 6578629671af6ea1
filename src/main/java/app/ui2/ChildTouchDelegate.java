/*
 * Routes touches on a host CameraOverlay to one of its registered children. On each down event it
 * builds every child's bounds in host coordinates, padded by slop through ViewHelper.centerRange.
 * It then picks, among the boxes containing the touch, the one whose center is nearest. That child
 * stays the target for the whole gesture, and every event is handed to it as a copy placed at the
 * child's center.
 */
package app.ui2;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import app.ui.CameraOverlay;
import app.ui.RectBox;

import java.util.ArrayList;

// Forwards touches to the child whose padded bounds contain the down event, picking the one with
// the nearest center; the event is re-dispatched at that child's center.
public final class ChildTouchDelegate extends TouchDelegate {
  public final CameraOverlay host;
  public final int slop;

  /**
   * Filled by the caller; each entry must be a descendant of host, since
   * offsetDescendantRectToMyCoords rejects views that are not.
   */
  public final ArrayList<View> children = new ArrayList<View>();
  public View activeChild;

  public ChildTouchDelegate(CameraOverlay host, int slop) {
    // The base class gets an empty Rect; hit testing happens entirely in onTouchEvent.
    super(new Rect(), host);
    this.host = host;
    this.slop = slop;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
    // Targets are chosen only on ACTION_DOWN (0); move, up and cancel reuse activeChild.
    if (event.getActionMasked() == 0) {
      ArrayList<RectBox> childRects = new ArrayList<RectBox>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(children, 10));
      for (View item : children) {
        Rect rect = new Rect(0, 0, item.getWidth(), item.getHeight());
        host.offsetDescendantRectToMyCoords(item, rect);

        float left = rect.left;
        float right = rect.right;
        int horizontalPad = slop;
        kotlin.Pair h = ViewHelper.centerRange(left, right, (float) horizontalPad, host.getWidth());

        float x0 = ((Number) h.getFirst()).floatValue();
        float x1 = ((Number) h.getSecond()).floatValue();
        float top = rect.top;
        float bottom = rect.bottom;
        int verticalPad = slop;
        kotlin.Pair v = ViewHelper.centerRange(top, bottom, (float) verticalPad, host.getHeight());
        RectBox box = new RectBox(x0, ((Number) v.getFirst()).floatValue(), x1, ((Number) v.getSecond()).floatValue());
        childRects.add(box);
      }
      float px = event.getX();
      float py = event.getY();
      int bestIndex = -1;
      float min = Float.MAX_VALUE;
      int index = 0;
      for (RectBox box : childRects) {
        int boxIndex = index++;
        if (box.containsPoint(px, py)) {
          float cx = (box.left + box.right) / 2.0F - px;
          float cy = (box.top + box.bottom) / 2.0F - py;
          // Squared distance is enough for comparing. Example: a touch at (10,10) inside boxes
          // centered at (12,10) and (10,15) gives 4 and 25, so the first box wins. Ties keep the
          // earlier child because the test is strict.
          float distance = cy * cy + cx * cx;
          if (distance < min) {
            min = distance;
            bestIndex = boxIndex;
          }
        }
      }
      // If the nearest child is hidden or disabled there is no target at all; the next-nearest box
      // is not tried.
      View bestChild = bestIndex >= 0 && children.get(bestIndex).isShown() && children.get(bestIndex).isEnabled() ? children.get(bestIndex) : null;
      activeChild = bestChild;
    }
    View child = activeChild;
    if (child == null) {
      return false;
    }
    int actionMasked = event.getActionMasked();
    // Up (1) and cancel (3) end the gesture, but this final event is still delivered below.
    if (actionMasked == 1 || actionMasked == 3) {
      activeChild = null;
    }
    // The copy is moved to the child's center, so the child sees presses in its middle wherever
    // the finger is. The copy is recycled and the original event is left unchanged.
    MotionEvent delivered = MotionEvent.obtain(event);
    delivered.setLocation(child.getWidth() / 2.0F, child.getHeight() / 2.0F);
    boolean handled = child.dispatchTouchEvent(delivered);
    delivered.recycle();
    return handled;
  }
}
