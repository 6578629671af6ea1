package w2;

import kotlin.coroutines.CoroutineContext;

/** Kotlin's CoroutineContext under its short name: l adds a context (plus), k removes a key (minusKey), p finds an element by key (get). */
public interface h_2 extends CoroutineContext {
    f_2 p(CoroutineContext.Key key);

    h_2 k(CoroutineContext.Key key);

    /** plus: the empty context adds nothing; otherwise the other context's elements are folded into this one by app.ui.BinaryFunction's case 6. */
    default h_2 l(h_2 context) {
        return context == i_2.c ? this : (h_2) context.fold(this, new app.ui.BinaryFunction(6));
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
}
