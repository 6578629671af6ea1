/*
 * Runs one of four actions for key on whatever thread executes it. Kind 0 reschedules an order
 * fetch two seconds out, and kind 1 runs that fetch. Kind 2 sets AppInfo's current value when none
 * is set, and any other kind resets AppInfo for a valid key.
 */
package app.author;

import app.capture.AppInfo;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OrderTask implements Runnable {
  public final int kind;
  public final String key;

  public OrderTask(String key, int kind) {
    this.kind = kind;
    this.key = key;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    String key = this.key;
    switch (kind) {
      case 0:
        OrderSync.scheduleRetry(key, 2000L);
        return;
      case 1:
        // The task drops its own map entry before fetching, so the map holds only fetches that are
        // still waiting.
        OrderSync.pendingTasks.remove(key);
        OrderSync.fetchOrder(key);
        return;
      case 2:
        AtomicBoolean inProgress = AppInfo.inProgress;
        try {
          AppInfo appInfo = AppInfo.INSTANCE;
          if (AppInfo.getCurrent() == null && key != null) AppInfo.setCurrent(key);
        } catch (Exception ignored) {
        } finally {
          // inProgress is cleared even when setCurrent throws.
          inProgress.set(false);
        }
        return;
      default:
        try {
          AppInfo appInfo = AppInfo.INSTANCE;
          if (AppInfo.isValid(key)) AppInfo.reset();
        } catch (Exception ignored) {
        }
        return;
    }
  }
}
