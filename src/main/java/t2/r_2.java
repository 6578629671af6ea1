// kotlin.collections.EmptyList under its short name: the shared empty read-only list c.
package t2;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

import kotlin.collections.EmptyList;

@SuppressWarnings("rawtypes")
public final class r_2 extends AbstractList implements RandomAccess, Serializable {
    public static final r_2 c = new r_2();

    private r_2() {
    }

    @Override
    public Object get(int index) {
        return EmptyList.INSTANCE.get(index);
    }

    @Override
    public int size() {
        return 0;
    }
}
