package o6;

import java.io.Serializable;

/** Kotlin's Function4 under the name the app uses: the same function type as r_2, called as invoke or g. */
public interface FourArgCallback extends r_2 {
    Object invoke(Object p1, Serializable p2, Object p3, Object p4);

    @Override
    default Object g(Object p1, Serializable p2, Object p3, Object p4) {
        return invoke(p1, p2, p3, p4);
    }
}
