package g3;

/** Kotlin's Function0 under its readable name, a Supplier. */
public interface Function0 extends Supplier {
}
