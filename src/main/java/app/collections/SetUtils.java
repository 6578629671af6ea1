// kotlin.collections.SetsKt.plus under the name its caller uses.
package app.collections;

import java.util.Set;

import kotlin.collections.SetsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SetUtils {
    private SetUtils() {
    }

    /** The set with element added. */
    public static Set withElement(Set set, Object element) {
        return SetsKt.plus(set, element);
    }
}
