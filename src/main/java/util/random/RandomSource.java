/*
 * Holds the shared RandomProvider in instance, chosen once at class initialization from k6.a_2.a,
 * together with a Companion; neither constructor does anything.
 */
package util.random;

public abstract class RandomSource {
    // Below SDK 34 (or when the version is not known as such) the thread-local source is used.
    static {
        Integer sdkInt = k6.a_2.a;
        if (sdkInt != null && sdkInt < 34) {
            instance = new ThreadLocalRandomSource();
        } else {
            instance = new t6.a_2();
        }
    }
    public static final RandomSourceCompanion Companion = new RandomSourceCompanion();
    public static final RandomProvider instance;

    public RandomSource() {
    }

    public RandomSource(int marker) {
    }

}
