/*
 * A ThreadLocal whose value starts at Integer 0 separately in each thread that reads it.
 */
package app.pack;

public final class CounterLocal extends ThreadLocal {
    public final ZeroSupplier zeroSupplier;

    public CounterLocal(ZeroSupplier zeroSupplier) {
        this.zeroSupplier = zeroSupplier;
    }

    @Override
    public final Object initialValue() {
        this.zeroSupplier.getClass();
        return 0;
    }
}
