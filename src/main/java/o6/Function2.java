package o6;

/** Kotlin's Function2 under its readable name: the same function type as p_2, called as f or invoke. */
public interface Function2 extends p_2 {
    @Override
    default Object f(Object p1, Object p2) {
        return invoke(p1, p2);
    }
}
