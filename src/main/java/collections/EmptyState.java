// kotlin.collections.EmptySet under the name its caller uses.
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

@SuppressWarnings("rawtypes")
public final class EmptyState {
    public static final Set INSTANCE = SetsKt.emptySet();

    private EmptyState() {
    }
}
