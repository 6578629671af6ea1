package o6;

/** Kotlin's Function3 under its readable name: the same function type as q_2, called as c or invoke. */
public interface Function3 extends q_2 {
    @Override
    default Object c(Object p1, Object p2, Object p3) {
        return invoke(p1, p2, p3);
    }
}
