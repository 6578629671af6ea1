/*
 * A one-shot readiness latch paired with a cross-thread timestamp.
 */
package app.capture;

import java.util.concurrent.CountDownLatch;

public final class LatchState {
  public final CountDownLatch readyLatch = new CountDownLatch(1);
  public volatile long timestamp;
}
