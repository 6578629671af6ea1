/*
 * Implements Settings with a static default value created once at class load.
 */
package app.sets;

public final class DefaultSettings implements Settings {
    public static final androidx.fragment.app.s_2 DEFAULT_VALUE;

    static {
        new SingletonSet("FIDO");
        DEFAULT_VALUE = new androidx.fragment.app.s_2(9, Boolean.FALSE);
    }
}
