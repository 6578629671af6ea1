// kotlin.collections.EmptyMap under its short name: the shared empty read-only map c.
package t2;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Set;

import kotlin.collections.MapsKt;

@SuppressWarnings("rawtypes")
public final class s_2 extends AbstractMap implements Serializable {
    public static final s_2 c = new s_2();

    private s_2() {
    }

    @Override
    public Set entrySet() {
        return MapsKt.emptyMap().entrySet();
    }
}
