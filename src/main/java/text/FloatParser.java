// kotlin.text.StringsKt.toFloatOrNull under the name its caller uses.
package text;

import kotlin.text.StringsKt;

public final class FloatParser {
    private FloatParser() {
    }

    public static Float parseFloatOrNull(String string) {
        return StringsKt.toFloatOrNull(string);
    }
}
