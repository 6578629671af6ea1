package a6;

import java.io.Serializable;

/** Kotlin's Pair: two values, d the first and e the second; equal when both parts are equal. */
public class f_2<A, B> implements Serializable {
    public final A d;
    public final B e;

    public f_2(A first, B second) {
        this.d = first;
        this.e = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof f_2)) {
            return false;
        }
        f_2<?, ?> pair = (f_2<?, ?>) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(d, pair.d) && kotlin.jvm.internal.Intrinsics.areEqual(e, pair.e);
    }

    @Override
    public int hashCode() {
        return new kotlin.Pair<>(d, e).hashCode();
    }

    @Override
    public String toString() {
        return new kotlin.Pair<>(d, e).toString();
    }
}
