package refs;

/** Kotlin's Ref.IntRef under the name the app uses: an int that a lambda can change. */
public class IntBox {
    public int value;
}
