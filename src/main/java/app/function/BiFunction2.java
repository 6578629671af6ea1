package app.function;

/** Kotlin's Function2 under the name the app uses, the same function type as o6.p_2. */
public interface BiFunction2 extends o6.p_2 {
    @Override
    default Object f(Object p1, Object p2) {
        return invoke(p1, p2);
    }
}
