/*
 * Finishes a horizontal swipe in ShotViewer by rotating its three page slots. A negative offset
 * advances, a positive one goes back, and zero keeps the current index. The recycled page is given
 * the shot beyond its new neighbour, then dragX is reset and the pages are laid out again.
 */
package app.gallery;

import java.util.ArrayList;

import kotlin.Unit;
import b6.l_2;
import o6.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeSettleAction implements Function0 {
  public final float offset;
  public final ShotViewer owner;

  public SwipeSettleAction(float offset, ShotViewer owner) {
    this.offset = offset;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    float f = this.offset;
    ShotViewer shotViewer = this.owner;
    // When advancing, the first slot moves to the end. For example, currentIndex 4 becomes 5 and
    // the moved page gets shot 6.
    if (f < 0.0f) {
      ArrayList slots = shotViewer.slots;
      shotViewer.currentIndex++;
      Object removed = slots.remove(0);
      Intrinsics.checkNotNullExpressionValue(removed, "removeAt(...)");
      ShotPageView page = (ShotPageView) removed;
      slots.add(page);
      page.setShot((Shot) l_2.O0(shotViewer.shots, shotViewer.currentIndex + 1));
    } else if (f > 0.0f) {
      ArrayList slots = shotViewer.slots;
      shotViewer.currentIndex--;
      Object removed = slots.remove(2);
      Intrinsics.checkNotNullExpressionValue(removed, "removeAt(...)");
      ShotPageView page = (ShotPageView) removed;
      slots.add(0, page);
      page.setShot((Shot) l_2.O0(shotViewer.shots, shotViewer.currentIndex - 1));
    }
    shotViewer.dragX = 0.0f;
    shotViewer.layoutRow();
    // With no page change the strip settles on the unchanged index. Otherwise bindCurrentShot
    // binds the new current shot.
    if (f == 0.0f) {
      shotViewer.strip.settleOn(shotViewer.currentIndex);
    } else {
      shotViewer.bindCurrentShot();
    }
    return Unit.INSTANCE;
  }
}
