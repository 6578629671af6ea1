package g3;

/** Kotlin's Function1 under its readable name: the same function type as l_2, called as g or invoke. */
public interface Function1 extends l_2 {
    @Override
    default Object g(Object p1) {
        return invoke(p1);
    }
}
