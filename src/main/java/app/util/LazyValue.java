// kotlin.Lazy under the name its caller uses: the initializer runs once, on the first getValue.
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyValue {
    private final Lazy lazy;

    public LazyValue(o6.a_2 initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
