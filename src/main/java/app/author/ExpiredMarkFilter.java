/*
 * Predicate over mark-map entries that singles out deletion marks older than a cutoff time, unless
 * their id appears in keep.
 */
package app.author;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class ExpiredMarkFilter implements Function1 {
   public final long cutoff;
   public final LinkedHashMap keep;

   public ExpiredMarkFilter(long cutoff, LinkedHashMap keep) {
      this.cutoff = cutoff;
      this.keep = keep;
   }

   // True for deletion marks older than the cutoff whose id is not in the kept map.
   @Override
   public final Object invoke(Object item) {
      Map.Entry entry = (Map.Entry) item;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "<destruct>");
      Object key = entry.getKey();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "component1(...)");
      String id = (String) key;
      Object value = entry.getValue();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "component2(...)");
      Mark mark = (Mark) value;
      // Example: with cutoff 5000, a deletion at 4000 absent from keep gives true; at 5000, or
      // when kept, false.
      return mark.deleted && mark.at < this.cutoff && !this.keep.containsKey(id);
   }
}
