package functions;

/** Kotlin's Function0 under the name the app uses: implementers write it as invoke or run. */
public interface Action extends kotlin.jvm.functions.Function0<Object> {
    @Override
    default Object invoke() {
        return run();
    }

    default Object run() {
        return invoke();
    }
}
