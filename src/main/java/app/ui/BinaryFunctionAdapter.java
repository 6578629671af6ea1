/*
 * Exposes a BinaryFunction as a java.util.function.BiFunction by delegating apply to its invoke
 * and casting the result to Integer.
 */
package app.ui;

import java.util.function.BiFunction;
import kotlin.jvm.functions.Function2;

public final class BinaryFunctionAdapter implements BiFunction {
    public final int kind;
    public final Function2 function;

    public BinaryFunctionAdapter(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object a, Object b) {
        // Both branches behave the same; function must be a BinaryFunction whose kind yields an
        // Integer, or a cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return (Integer) ((BinaryFunction) this.function).invoke(a, b);
            default:
                return (Integer) ((BinaryFunction) this.function).invoke(a, b);
        }
    }
}
