// kotlin.math's roundToInt under the name its callers use.
package config;

import kotlin.math.MathKt;

public final class AppSettings {
    private AppSettings() {
    }

    public static int round(float value) {
        return MathKt.roundToInt(value);
    }
}
