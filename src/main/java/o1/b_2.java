/* androidx.core's VibrationEffect composition helper (API 31) under its short name: h adds a primitive. */
package o1;

import android.os.VibrationEffect;

public final class b_2 {
    private b_2() {
    }

    public static VibrationEffect.Composition h(VibrationEffect.Composition composition, int primitiveId) {
        return composition.addPrimitive(primitiveId);
    }
}
