package app.ui;

import java.util.function.BiFunction;

public final class BinaryFunctionAdapter implements BiFunction {
    public final int kind;
    public final g3.p_2 function;

    public BinaryFunctionAdapter(g3.p_2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object a, Object b) {
        // Both kinds delegate the same way. function must be a BinaryFunction whose result is an
        // Integer.
        switch (this.kind) {
            case 0:
                return (Integer) ((BinaryFunction) this.function).d(a, b);
            default:
                return (Integer) ((BinaryFunction) this.function).d(a, b);
        }
    }
}
