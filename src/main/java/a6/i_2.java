package a6;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin's safe-publication lazy value: d is the initializer, e the value (l_2.a until computed).
 * Threads may race to compute it, but the first value stored is the one every caller gets.
 */
public final class i_2 implements d_2 {
    private static final AtomicReferenceFieldUpdater<i_2, Object> VALUE = AtomicReferenceFieldUpdater.newUpdater(i_2.class, Object.class, "e");

    public volatile Function0 d;
    public volatile Object e = l_2.a;

    @Override
    public Object getValue() {
        Object value = e;
        if (value != l_2.a) {
            return value;
        }
        Function0 initializer = d;
        if (initializer != null) {
            Object computed = initializer.invoke();
            if (VALUE.compareAndSet(this, l_2.a, computed)) {
                d = null;
                return computed;
            }
        }
        return e;
    }

    @Override
    public boolean isInitialized() {
        return e != l_2.a;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
