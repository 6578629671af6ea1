package app.functions;

/** Kotlin's Function0 under the name the app uses: implementers write it as invoke, get or runAction; run is the same call. */
public interface Action extends kotlin.jvm.functions.Function0<Object> {
    @Override
    default Object invoke() {
        return get();
    }

    default Object get() {
        return runAction();
    }

    default Object runAction() {
        return invoke();
    }

    default Object run() {
        return invoke();
    }
}
