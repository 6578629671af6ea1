// The kotlin.collections and kotlin.io helpers of this merged class under their short names.
package i0;

import java.io.Reader;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;

public final class g_2 {
    private g_2() {
    }

    /** listOf (one element) */
    @SuppressWarnings("rawtypes")
    public static List s(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** readText */
    public static String u(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
