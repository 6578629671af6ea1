package app.callbacks;

/** Kotlin's Function1 under the name the app uses, the same function type as o6.l_2. */
public interface ValueCallback2 extends o6.l_2 {
    @Override
    default Object d(Object p1) {
        return invoke(p1);
    }
}
