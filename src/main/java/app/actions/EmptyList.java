/*
 * The edit CoverSync.syncCovers hands to CoverCache.updateCovers: kind 0 removes the given keys
 * from the stored cover map.
 */
package app.actions;

import java.util.Collection;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmptyList implements Function1 {
    public final int kind;
    public final Collection keys;

    public EmptyList(int kind, Collection keys) {
        this.kind = kind;
        this.keys = keys;
    }

    @Override
    public final Object invoke(Object map) {
        ((Map) map).keySet().removeAll(this.keys);
        return Unit.INSTANCE;
    }
}
