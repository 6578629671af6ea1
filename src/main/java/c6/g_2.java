// kotlin.collections.builders.MapBuilder under its short name: a map filled with put, then made
// read-only by build().
package c6;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class g_2 extends AbstractMap {
    private Map map = MapsKt.createMapBuilder();

    @Override
    public Object put(Object key, Object value) {
        return map.put(key, value);
    }

    @Override
    public Set entrySet() {
        return map.entrySet();
    }

    public final void build() {
        map = MapsKt.build(map);
    }
}
