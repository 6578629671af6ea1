/*
 * Resolves a named float parameter. A non-null Float in the node spec's params map wins; otherwise
 * the value comes from the defaults map through t2.u_2.B and is narrowed to float. Both kinds run
 * exactly the same lookup.
 */
package app.ui;

import java.util.Map;
import kotlin.jvm.functions.Function1;

/** Looks up a float param: an override from the node spec, else the default. */
public final class FloatLookup implements Function1 {
    public final NodeSpec cache;
    public final Object defaults;
    public final int kind;

    public FloatLookup(NodeSpec cache, Map defaults, int kind) {
        this.kind = kind;
        this.cache = cache;
        this.defaults = defaults;
    }

    @Override public final Object invoke(Object key) {
        switch (kind) {
            case 0: {
                String name = (String) key;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "k");
                // A missing key and a key mapped to null both fall through to the defaults.
                Float override = (Float) cache.params.get(name);
                if (override != null) return override.floatValue();
                Number number = (Number) t2.u_2.B((Map) defaults, name);
                // Any Number default is accepted; for example, a Double 0.75 becomes 0.75f, and
                // the result comes back boxed as a Float.
                return number.floatValue();
            }
            default: {
                String name = (String) key;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "k");
                Float override = (Float) cache.params.get(name);
                if (override != null) return override.floatValue();
                Number number = (Number) t2.u_2.B((Map) defaults, name);
                return number.floatValue();
            }
        }
    }
}
