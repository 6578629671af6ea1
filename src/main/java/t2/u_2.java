// kotlin.collections.MapsKt under its short names.
package t2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class u_2 {
    private u_2() {
    }

    /** getValue */
    public static Object B(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }

    /** mapCapacity */
    public static int C(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** mapOf */
    public static Map E(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    /** plus (pair) */
    public static Map G(Map map, Pair pair) {
        return MapsKt.plus(map, pair);
    }

    /** toMap */
    public static Map J(Map map) {
        return MapsKt.toMap(map);
    }
}
