package functions;

/** Kotlin's Function0 under the name the app uses, the same function type as o6.a_2: implementers write it as invoke or run. */
public interface Action extends o6.a_2 {
    @Override
    default Object a() {
        return invoke();
    }

    @Override
    default Object invoke() {
        return run();
    }

    default Object run() {
        return invoke();
    }
}
