/*
 * Applies a fixed key list to its argument in one of three ways, chosen by kind. Kind 0 removes
 * every key from a given map in place and returns Unit. Kind 1 returns a new list in which the
 * keys that are present move to the end, in key-list order. Any other kind returns a new list
 * without those keys. Both list modes leave their input unchanged.
 */
package app.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class KeyFilter implements Function1 {
    public final int kind;
    public final ArrayList keys;

    public KeyFilter(int kind, ArrayList keys) {
        this.kind = kind;
        this.keys = keys;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0 -> {
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "m");
                Iterator iterator = this.keys.iterator();

                while (iterator.hasNext()) {
                    // Keys absent from the map are ignored; the map must support removal.
                    map.remove((String) iterator.next());
                }

                return Unit.INSTANCE;
            }
            case 1 -> {
                List have = (List) obj;
                Intrinsics.checkNotNullParameter(have, "have");
                // Keys present in "have" move to the end, in the order of this.keys.
                List<Object> present = new ArrayList<>();
                for (Object key : this.keys) {
                    if (have.contains((String) key)) {
                        present.add(key);
                    }
                }
                Iterable<Object> haveItems = have;
                List<Object> others = new ArrayList<>();
                for (Object item : haveItems) {
                    if (!this.keys.contains((String) item)) {
                        others.add(item);
                    }
                }
                // For example, have [a,b,c] with keys [c,a] gives [b,c,a]. Duplicates collapse:
                // have [a,a,b] with keys [a] gives [b,a].
                return CollectionsKt.plus(others, present);
            }
            default -> {
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "have");
                List<Object> kept = new ArrayList<>();
                for (Object item : list) {
                    String key = (String) item;
                    // Keeps the original order, including duplicates: have [a,b,c] with keys [b]
                    // gives [a,c].
                    if (!this.keys.contains(key)) {
                        kept.add(item);
                    }
                }

                return kept;
            }
        }
    }
}
