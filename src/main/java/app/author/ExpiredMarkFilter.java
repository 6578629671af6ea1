/*
 * Predicate over mark-map entries that singles out deletion marks older than a cutoff time, unless
 * their id appears in keep.
 */
package app.author;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ExpiredMarkFilter implements o6.l_2 {
   public final long cutoff;
   public final LinkedHashMap keep;

   public ExpiredMarkFilter(long cutoff, LinkedHashMap keep) {
      this.cutoff = cutoff;
      this.keep = keep;
   }

   // True for deletion marks older than the cutoff whose id is not in the kept map.
   @Override
   public final Object d(Object item) {
      Map.Entry entry = (Map.Entry) item;
      p6.g_2.e(entry, "<destruct>");
      Object key = entry.getKey();
      p6.g_2.d(key, "component1(...)");
      String id = (String) key;
      Object value = entry.getValue();
      p6.g_2.d(value, "component2(...)");
      Mark mark = (Mark) value;
      // Example: with cutoff 5000, a deletion at 4000 absent from keep gives true; at 5000, or
      // when kept, false.
      return mark.deleted && mark.at < this.cutoff && !this.keep.containsKey(id);
   }
}
