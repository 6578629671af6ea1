/*
 * Lets the GalleryScreen's tiles re-check their loading state on every scroll change.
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
    // Tiles re-check their loading state whenever scrolling moves them.
    this.owner.updateTileLayout();
  }
}
