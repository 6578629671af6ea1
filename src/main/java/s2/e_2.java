package s2;

import java.io.Serializable;

/** Kotlin's Pair: two values, c the first and d the second; equal when both parts are equal. */
public class e_2<A, B> implements Serializable {
    public final A c;
    public final B d;

    public e_2(A first, B second) {
        this.c = first;
        this.d = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof e_2)) {
            return false;
        }
        e_2<?, ?> pair = (e_2<?, ?>) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(c, pair.c) && kotlin.jvm.internal.Intrinsics.areEqual(d, pair.d);
    }

    @Override
    public int hashCode() {
        return new kotlin.Pair<>(c, d).hashCode();
    }

    @Override
    public String toString() {
        return new kotlin.Pair<>(c, d).toString();
    }
}
