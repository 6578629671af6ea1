package w2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Kotlin's EmptyCoroutineContext under its short name: c, the context with no elements. */
public final class i_2 implements h_2 {
    public static final i_2 c = new i_2();

    private i_2() {
    }

    @Override
    public f_2 p(CoroutineContext.Key key) {
        return null;
    }

    @Override
    public h_2 k(CoroutineContext.Key key) {
        return this;
    }

    @Override
    public h_2 l(h_2 context) {
        return context;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
