package functions;

/** Kotlin's Function1 under the name the app uses, the same function type as o6.l_2: implementers write it as invoke or apply. */
public interface ValueCallback2 extends o6.l_2 {
    @Override
    default Object d(Object p1) {
        return invoke(p1);
    }

    @Override
    default Object invoke(Object p1) {
        return apply(p1);
    }

    default Object apply(Object p1) {
        return invoke(p1);
    }
}
