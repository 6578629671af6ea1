package o6;

/** Kotlin's Function1 under its short name: d is its invoke. */
public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object d(Object p1);

    @Override
    default Object invoke(Object p1) {
        return d(p1);
    }
}
