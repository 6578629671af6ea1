/*
 * Pairs a ListConfig batch with the timestamp that ContributionSet.recentBatch checks against its
 * 5000 ms window.
 */
package app.gallery;

import kotlin.jvm.internal.Intrinsics;

public final class TimedBatch {
  public final ListConfig batch;
  public final long timestamp;

  public TimedBatch(ListConfig batch, long timestamp) {
    Intrinsics.checkNotNullParameter(batch, "batch");
    this.batch = batch;
    this.timestamp = timestamp;
  }
}
