package o6;

import java.io.Serializable;

/** Kotlin's Function4 under the name the app uses, whose second argument is Serializable. */
public interface FourArgCallback extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    Object invoke(Object p1, Serializable p2, Object p3, Object p4);

    @Override
    default Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return invoke(p1, (Serializable) p2, p3, p4);
    }
}
