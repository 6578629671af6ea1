/*
 * Maps an Integer index to the boxed float at that position of values; both modes read the array
 * the same way. For values {0.5, 1.0}, invoke(1) returns 1.0f. An index out of range throws
 * ArrayIndexOutOfBoundsException, and an argument that is not an Integer throws
 * ClassCastException.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class FloatArrayLookup implements Function1 {
    public final int mode;
    public final float[] values;

    public FloatArrayLookup(float[] fArr, int i) {
        this.mode = i;
        this.values = fArr;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                return Float.valueOf(values[((Integer) obj).intValue()]);
            default:
                return Float.valueOf(values[((Integer) obj).intValue()]);
        }
    }
}
