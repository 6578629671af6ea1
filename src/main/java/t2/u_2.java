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
    public static Map E(s2.e_2[] pairs) {
        Pair[] result = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            result[i] = new Pair(pairs[i].c, pairs[i].d);
        }
        return MapsKt.mapOf(result);
    }

    /** plus (pair) */
    public static Map G(Map map, s2.e_2 pair) {
        return MapsKt.plus(map, new Pair(pair.c, pair.d));
    }

    /** toMap */
    public static Map J(Map map) {
        return MapsKt.toMap(map);
    }
}
