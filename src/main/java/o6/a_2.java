package o6;

/** Kotlin's Function0 under its short name: a is its invoke. */
public interface a_2 extends kotlin.jvm.functions.Function0<Object>, a6.a_2 {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
