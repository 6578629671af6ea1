// kotlin.text.StringsKt.toFloatOrNull under its short name.
package x6;

import kotlin.text.StringsKt;

public final class n_2 {
    private n_2() {
    }

    /** toFloatOrNull */
    public static Float g0(String string) {
        return StringsKt.toFloatOrNull(string);
    }
}
