package app.callbacks;

/** Kotlin's Function0 under the name the app uses: callers also call it as run. */
public interface Action extends kotlin.jvm.functions.Function0<Object> {
    default Object run() {
        return invoke();
    }
}
