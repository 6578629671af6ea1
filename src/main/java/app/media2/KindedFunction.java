/*
 * Adapts a wrapped Function1 to java.util.function.Function, with kind choosing the concrete type it
 * is cast to before d is called.
 */
package app.media2;

import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import kotlin.jvm.functions.Function1;

public final class KindedFunction<T, R> implements Function<T, R> {

    public final int kind;
    public final Function1 function;
    public KindedFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final R apply(T str) {
        switch (kind) {
            case 0: {
                return (R) ((androidx.camera.lifecycle.h_2) function).invoke(str);
            }
            default:
                // Any kind other than 0 casts the result to ExecutorService. A result of another
                // class makes the cast throw ClassCastException.
                R executor = (R) (ExecutorService) function.invoke(str);
                return executor;
        }
    }
}
