// kotlin.text.StringsKt.toDoubleOrNull under its short name.
package p3;

import kotlin.text.StringsKt;

public final class i_2 {
    private i_2() {
    }

    /** toDoubleOrNull */
    public static Double L(String string) {
        return StringsKt.toDoubleOrNull(string);
    }
}
