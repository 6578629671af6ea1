package w2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Kotlin's CoroutineContext.Element under its short name: a context of one element, found under its own key. */
public interface f_2 extends h_2, CoroutineContext.Element {
    @Override
    default f_2 p(CoroutineContext.Key key) {
        return getKey().equals(key) ? this : null;
    }

    @Override
    default h_2 k(CoroutineContext.Key key) {
        return getKey().equals(key) ? i_2.c : this;
    }

    @Override
    default CoroutineContext.Element get(CoroutineContext.Key key) {
        return p(key);
    }

    @Override
    default CoroutineContext minusKey(CoroutineContext.Key key) {
        return k(key);
    }

    @Override
    default CoroutineContext plus(CoroutineContext context) {
        return l((h_2) context);
    }

    @Override
    default Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }
}
