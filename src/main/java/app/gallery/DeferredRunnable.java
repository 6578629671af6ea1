/*
 * A Runnable posted for a ShotViewer. Mode 0 binds the viewer's slots to its shots, and any other mode asks every
 * page slot to recompute its scale.
 */
package app.gallery;

import java.util.ArrayList;

public final class DeferredRunnable implements Runnable {
  public final int mode;
  public final ShotViewer owner;

  public DeferredRunnable(int mode, ShotViewer owner) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0: {
        this.owner.bindShots();
        return;
      }
      default: {
        ArrayList slots = this.owner.slots;
        int size = slots.size();
        int i = 0;
        // Every element of slots must be a ShotPageView, or the cast throws.
        while (i < size) {
          Object slot = slots.get(i);
          i++;
          ((ShotPageView) slot).updateScale();
        }
        return;
      }
    }
  }
}
