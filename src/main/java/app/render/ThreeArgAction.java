/*
 * Turns a three-argument function call into a draw on the renderer, unboxing each argument as an
 * Integer and filling the remaining drawWithDefaults parameters with zeros and a fixed last value.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ThreeArgAction implements Function3 {
   public final int kind;
   public final QualaZaRenderer owner;


   public ThreeArgAction(QualaZaRenderer owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2, Object arg3) {
      Unit unit = Unit.INSTANCE;
      // A null or non-Integer argument fails here with an exception before anything is drawn.
      int first = (Integer) arg1;
      int second = (Integer) arg2;
      int third = (Integer) arg3;
      switch (kind) {
         case 0:
            QualaZaRenderer.drawWithDefaults(owner, first, second, third, 0.0F, 0.0F, 0, 0, 248);
            return unit;
         default:
            QualaZaRenderer.drawWithDefaults(owner, first, second, third, 0.0F, 0.0F, 0, 0, 248);
            return unit;
      }
   }
}
