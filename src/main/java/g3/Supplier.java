package g3;

/** Kotlin's Function0 under its readable name, called as invoke or get. */
public interface Supplier extends kotlin.jvm.functions.Function0<Object> {
    default Object get() {
        return invoke();
    }
}
