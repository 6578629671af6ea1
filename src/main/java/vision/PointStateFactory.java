/*
 * Kotlin function reference to the LandmarkSmoother constructor taking points and two times.
 * invoke instead builds an empty LandmarkSmoother and resets it with the third argument, now, and
 * the points.
 */
package vision;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PointStateFactory extends FunctionReferenceImpl implements Function3 {
    public static final PointStateFactory INSTANCE = new PointStateFactory(3, LandmarkSmoother.class, "<init>", "<init>([FJJ)V", 0);

    public PointStateFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Both numeric arguments must be non-null Numbers, since a null one fails while unboxing.
        float[] points = (float[]) p1;
        ((Number) p2).longValue();
        long now = ((Number) p3).longValue();
        Intrinsics.checkNotNullParameter(points, "p0");
        LandmarkSmoother state = new LandmarkSmoother();
        state.reset(now, points);
        return (LandmarkSmoother) state;
    }
}
