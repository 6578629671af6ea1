package g3;

/** Kotlin's Function0 under its short name: a is its invoke. */
public interface a_2 extends Supplier {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
