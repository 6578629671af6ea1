package app.functions;

/** Kotlin's Function0 under the name the app uses, the same function type as o6.a_2: implementers write it as invoke, get or runAction; run is the same call. */
public interface Action extends o6.a_2 {
    @Override
    default Object a() {
        return invoke();
    }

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
