package g3;

/** Kotlin's Function1 under its short name: g is its invoke. */
public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object g(Object p1);

    @Override
    default Object invoke(Object p1) {
        return g(p1);
    }
}
