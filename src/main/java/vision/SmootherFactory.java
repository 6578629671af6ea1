/*
 * Wraps the ArrayValueTracker constructor as a three-argument function object, so callers get a
 * tracker already reset from a float array and two long times.
 */
package vision;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/** Constructor reference that builds an {@link ArrayValueTracker} from a value array and two times. */
public final class SmootherFactory extends FunctionReferenceImpl implements Function3 {
   public static final SmootherFactory FACTORY;

   static {
      // Arity 3 matches invoke; the owner class and the name "<init>" point at the constructor.
      FACTORY = new SmootherFactory(3, ArrayValueTracker.class, "<init>", "", 0);
   }

   public SmootherFactory(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object valuesArg, Object firstArg, Object secondArg) {
      // Wrong argument types fail here with ClassCastException; the two times accept any Number.
      float[] values = (float[])valuesArg;
      long firstTime = ((Number)firstArg).longValue();
      long secondTime = ((Number)secondArg).longValue();
      Intrinsics.checkNotNullParameter(values, "");
      ArrayValueTracker tracker = new ArrayValueTracker();
      // Values and both times go to reset in the order received.
      tracker.reset(values, firstTime, secondTime);
      return tracker;
   }
}
