/*
 * Runnable that drives MarkSync for one MarkList. Mode 0 schedules a sync 2000 ms later, mode 1
 * runs a pending sync with false, and any other mode syncs at once with true.
 */
package app.author;

import app.main.FrameListener;

public final class DelayedAction implements Runnable {
  public final int mode;
  public final MarkList target;

  public DelayedAction(MarkList target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        {
          MarkList target = this.target;
          FrameListener frameListener = MarkSync.listener;
          MarkSync.scheduleDelayedSync(target, 2000L);
          break;
        }
      case 1:
        {
          MarkList target = this.target;
          // Removes the target from pendingSyncs before the sync runs, so the sync already in
          // progress no longer counts as pending.
          MarkSync.pendingSyncs.remove(target);
          MarkSync.performSync(target, false);
          break;
        }
      default:
        {
          MarkList target = this.target;
          FrameListener frameListener = MarkSync.listener;
          MarkSync.performSync(target, true);
          break;
        }
    }
  }
}
