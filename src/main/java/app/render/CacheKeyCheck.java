/*
 * Tests a string key against the bindings map of the node it was built with, answering from the
 * map's contents at the moment of each call.
 */
package app.render;

import effects.GraphNode;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CacheKeyCheck implements Function1 {
   public final int kind;
   public final GraphNode cache;


   public CacheKeyCheck(GraphNode cache, int kind) {
      this.kind = kind;
      this.cache = cache;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      boolean found = false;
      String key;
      switch (kind) {
         case 0:
            key = (String)value;
            // A null key is rejected with an exception rather than looked up.
            Intrinsics.checkNotNullParameter(key, "it");
            found = this.cache.bindings.containsKey(key);
            break;
         default:
            key = (String)value;
            Intrinsics.checkNotNullParameter(key, "it");
            found = this.cache.bindings.containsKey(key);
            break;
      }
      return found;
   }
}
