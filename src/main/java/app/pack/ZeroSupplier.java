/*
 * Supplies a boxed Integer 0 on every call, with no state of its own.
 */
package app.pack;

import java.util.function.Supplier;

public final class ZeroSupplier implements Supplier {
    @Override
    public final Object get() {
        return 0;
    }
}
