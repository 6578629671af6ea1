package w2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/** Kotlin's CombinedContext under its short name: element added on top of left. */
public final class b_2 implements h_2 {
    public final h_2 left;
    public final f_2 element;

    public b_2(f_2 element, h_2 left) {
        this.left = left;
        this.element = element;
    }

    @Override
    public f_2 p(CoroutineContext.Key key) {
        f_2 found = element.p(key);
        return found != null ? found : left.p(key);
    }

    @Override
    public h_2 k(CoroutineContext.Key key) {
        if (element.p(key) != null) {
            return left;
        }
        h_2 newLeft = left.k(key);
        return newLeft == left ? this : newLeft == i_2.c ? element : new b_2(element, newLeft);
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public String toString() {
        return "[" + fold("", new app.ui.BinaryFunction(5)) + "]";
    }
}
