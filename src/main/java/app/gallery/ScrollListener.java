/*
 * Refreshes the GalleryScreen scrollbar on every scroll change and schedules it to hide after
 * scrolling stops.
 */
package app.gallery;

import android.view.ViewTreeObserver;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
  public final GalleryScreen owner;

  public ScrollListener(GalleryScreen owner) {
    this.owner = owner;
  }

  @Override
  public final void onScrollChanged() {
    GalleryScreen owner = this.owner;
    owner.updateScrollbar();
    // Hides the scrollbar once scrolling has been idle for 400 ms.
    Runnable hideScrollbar = owner.hideScrollbar;
    // Cancelling the pending hide before reposting it restarts the countdown on each event,
    // instead of queuing another hide.
    owner.removeCallbacks(hideScrollbar);
    owner.postDelayed(hideScrollbar, 400L);
  }
}
