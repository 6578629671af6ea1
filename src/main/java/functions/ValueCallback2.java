package functions;

/** Kotlin's Function1 under the name the app uses: implementers write it as invoke or apply. */
public interface ValueCallback2 extends kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    default Object invoke(Object p1) {
        return apply(p1);
    }

    default Object apply(Object p1) {
        return invoke(p1);
    }
}
