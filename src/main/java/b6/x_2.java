// kotlin.collections.MapsKt under its short names.
package b6;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class x_2 {
    private x_2() {
    }

    /** build: makes the builder's map read-only and returns the builder. */
    public static c6.g_2 E0(c6.g_2 builder) {
        builder.build();
        return builder;
    }

    /** createMapBuilder */
    public static c6.g_2 F0() {
        return new c6.g_2();
    }

    /** getValue */
    public static Object G0(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }

    /** mapCapacity */
    public static int H0(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** mapOf */
    public static Map J0(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** putAll */
    public static void L0(Map map, Pair[] pairs) {
        MapsKt.putAll(map, pairs);
    }

    /** toMutableMap */
    public static LinkedHashMap O0(Map map) {
        return (LinkedHashMap) MapsKt.toMutableMap(map);
    }
}
