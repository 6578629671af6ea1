package a6;

import java.io.Serializable;

/** Kotlin's Result.Failure: a failed result that carries its exception d. */
public final class g_2 implements Serializable {
    public final Throwable d;

    public g_2(Throwable exception) {
        this.d = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g_2 && kotlin.jvm.internal.Intrinsics.areEqual(d, ((g_2) other).d);
    }

    @Override
    public int hashCode() {
        return d.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + d + ')';
    }
}
