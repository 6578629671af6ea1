package g3;

/** Kotlin's Function0 under its readable name: the same function type as a_2, called as a or invoke. */
public interface Function0 extends a_2 {
    @Override
    default Object a() {
        return invoke();
    }
}
