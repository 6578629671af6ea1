/*
 * A RandomProvider whose getRandom returns the result of the threadLocal field's get, cast to
 * Random; the holder is created once for each instance.
 */
package util.random;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomProvider {
    public ThreadLocalRandomSource() {
    }
    public final m0.b_2 threadLocal = new m0.b_2(2);

    @Override
    public final Random getRandom() {
        Object randomManaged = this.threadLocal.get() ;
        Intrinsics.checkNotNullExpressionValue(randomManaged, "get(...)");
        return (Random)randomManaged;
    }
}
