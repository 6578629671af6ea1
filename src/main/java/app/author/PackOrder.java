/*
 * Pack ordering with its timestamp and two flags, pending and dirty, all fixed at construction.
 */
package app.author;

import java.util.List;

public final class PackOrder {
   public final List order;
   public final long timestamp;
   public final boolean pending;
   public final boolean dirty;

   public PackOrder(List order, long timestamp, boolean pending, boolean dirty) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(order, "order");
      this.order = order;
      this.timestamp = timestamp;
      this.pending = pending;
      this.dirty = dirty;
   }
}
