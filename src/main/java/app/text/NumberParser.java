// Decimal parsing of kotlin.text.StringsKt: null where the text is no number.
package app.text;

import kotlin.text.StringsKt;

public final class NumberParser {
    private NumberParser() {
    }

    public static Double parseDouble(String string) {
        return StringsKt.toDoubleOrNull(string);
    }

    public static Float parseFloatOrNull(String string) {
        return StringsKt.toFloatOrNull(string);
    }

    public static Double toDoubleOrNull(String string) {
        return StringsKt.toDoubleOrNull(string);
    }

    public static Float toFloatOrNull(String string) {
        return StringsKt.toFloatOrNull(string);
    }
}
