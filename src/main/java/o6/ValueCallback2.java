package o6;

/** Kotlin's Function1 under the name the app uses: the same function type as l_2, called as d or invoke. */
public interface ValueCallback2 extends l_2 {
    @Override
    default Object d(Object p1) {
        return invoke(p1);
    }
}
