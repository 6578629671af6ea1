package a6;

import kotlin.jvm.functions.Function0;

/** Kotlin's unsynchronized lazy value: d is the initializer, e the value (l_2.a until computed). */
public final class n_2 implements d_2 {
    public Function0 d;
    public Object e = l_2.a;

    @Override
    public Object getValue() {
        if (e == l_2.a) {
            e = d.invoke();
            d = null;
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
