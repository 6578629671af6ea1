/*
 * Kotlin function reference to the PointAnimator constructor taking a float array and two longs.
 * invoke unboxes the arguments and passes them through in the same order.
 */
package vision;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FilterConstructorRef extends FunctionReferenceImpl implements Function3 {
    public static final FilterConstructorRef INSTANCE = new FilterConstructorRef(3, PointAnimator.class, "<init>", "<init>([FJJ)V", 0);

    public FilterConstructorRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p, Object p2, Object p3) {
        float[] points = (float[]) p;
        long l1 = ((Number) p2).longValue();
        long l2 = ((Number) p3).longValue();
        // A null points array is rejected, naming the parameter p0, before construction.
        Intrinsics.checkNotNullParameter(points, "p0");
        return (PointAnimator) new PointAnimator(points, l1, l2);
    }
}
