/*
 * Holds two captured values and a kind: kind 0 computes a 2D cross product from two float arrays,
 * and any other kind passes the callback, the second value and the context to w3.a_2.a.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class OrientationFunction implements Function3 {
    public final int kind;
    public final Object first;
    public final Object second;

    public OrientationFunction(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                float[] fArr = (float[]) this.first;
                float[] fArr2 = (float[]) this.second;
                // first supplies x values and second y values; for indices i, j, k the result is
                // the cross product of the vectors i to j and i to k, so points (0,0), (1,0),
                // (0,1) give 1, zero means the three are collinear, and the sign gives the turn
                // direction.
                int i = ((Integer) obj).intValue();
                int i2 = ((Integer) obj2).intValue();
                int i3 = ((Integer) obj3).intValue();
                return Float.valueOf(((fArr2[i3] - fArr2[i]) * (fArr[i2] - fArr[i])) - ((fArr2[i2] - fArr2[i]) * (fArr[i3] - fArr[i])));
            default:
                // The Throwable argument and the second invoke argument are not read here; the
                // call always returns Unit.
                Function1 callback = (Function1) this.first;
                Throwable th = (Throwable) obj;
                w2.h_2 context = (w2.h_2) obj3;
                w3.a_2.a(callback, this.second, context);
                return kotlin.Unit.INSTANCE;
        }
    }
}
