/*
 * Adapts a wrapped Function2 to java.util.function.BiFunction by casting it to e6.b_2 and its result
 * to Integer.
 */
package app.media2;

import java.util.function.BiFunction;
import kotlin.jvm.functions.Function2;

public final class KindedBiFunction implements BiFunction {
    public final int kind;
    public final Function2 function;
    public KindedBiFunction(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (kind) {
            case 0: {
                // Both kinds take the same path, so kind does not change the result.
                return (Integer) ((e6.b_2) function).invoke(first, second);
            }
            default:
                return (Integer) ((e6.b_2) function).invoke(first, second);
        }
    }
}
