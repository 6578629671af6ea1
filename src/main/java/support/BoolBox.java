package support;

/** Kotlin's Ref.BooleanRef under the name the app uses: a boolean that a lambda can change. */
public class BoolBox {
    public boolean value;
}
