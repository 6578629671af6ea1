// kotlin.collections.EmptySet under its short name: the shared empty read-only set c.
package t2;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;

import kotlin.collections.EmptySet;

@SuppressWarnings("rawtypes")
public final class t_2 extends AbstractSet implements Serializable {
    public static final t_2 c = new t_2();

    private t_2() {
    }

    @Override
    public Iterator iterator() {
        return EmptySet.INSTANCE.iterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
