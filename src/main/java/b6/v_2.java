// kotlin.collections.EmptySet under its short name: the shared empty read-only set d.
package b6;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;

import kotlin.collections.EmptySet;

@SuppressWarnings("rawtypes")
public final class v_2 extends AbstractSet implements Serializable {
    public static final v_2 d = new v_2();

    private v_2() {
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
