/*
 * A click listener for the carousel arrows. Kind 0 animates to the next index and any other kind
 * to the previous one. The move is skipped while takeRunning is set, but the click is still
 * reported as handled.
 */
package app.overlay;

import android.view.View;

public final class PagerArrowListener implements o1.m_2 {
  public final CarouselView pager;
  public final int kind;
  public PagerArrowListener(CarouselView pager, int kind) {
    this.kind = kind;
    this.pager = pager;
  }
  public final boolean a(View view) {
    boolean handled = true;
    switch(this.kind) {
      case 0:
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<unused var>");
        CarouselView pager = this.pager;
        if(!pager.takeRunning) {
          // The index is not range-checked here, so animateTo receives selected + 1 as it is.
          pager.animateTo(pager.selected + 1, true);
        }

        return true;
      default:
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<unused var>");
        CarouselView carousel = this.pager;
        if(!carousel.takeRunning) {
          carousel.animateTo(carousel.selected - 1, true);
        }

    }

    return handled;
  }
}
