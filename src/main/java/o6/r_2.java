package o6;

import java.io.Serializable;

/** Kotlin's Function4 under its short name: g is its invoke, whose second argument is Serializable. */
public interface r_2 extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    Object g(Object p1, Serializable p2, Object p3, Object p4);

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return g(p1, (Serializable) p2, p3, p4);
    }
}
