// kotlin.math's roundToInt under the name its caller uses for an alpha value.
package util;

import kotlin.math.MathKt;

public final class AppSettings {
    private AppSettings() {
    }

    public static int toAlpha(float value) {
        return MathKt.roundToInt(value);
    }
}
