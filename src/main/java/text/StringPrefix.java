// kotlin.text.StringsKt.startsWith under the name its callers use.
package text;

import kotlin.text.StringsKt;

public final class StringPrefix {
    private StringPrefix() {
    }

    public static boolean startsWith(String string, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(string, prefix, ignoreCase);
    }
}
