// The read-only collection over an array that kotlin.collections builds for vararg copies.
package b6;

import java.util.AbstractCollection;
import java.util.Iterator;

import kotlin.collections.ArraysKt;

@SuppressWarnings("rawtypes")
public final class h_2 extends AbstractCollection {
    public final Object[] values;
    public final boolean isVarargs;

    public h_2(Object[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public Iterator iterator() {
        return ArraysKt.asList(values).iterator();
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Object[] toArray() {
        return values.clone();
    }
}
