package app.callbacks;

/** Kotlin's Function0 under the name the app uses, the same function type as o6.a_2: callers also call it as run. */
public interface Action extends o6.a_2 {
    @Override
    default Object a() {
        return invoke();
    }

    default Object run() {
        return invoke();
    }
}
