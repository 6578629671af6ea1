package a6;

/** The marker of a lazy value not yet computed (Kotlin's UNINITIALIZED_VALUE). */
public final class l_2 {
    public static final l_2 a = new l_2();

    private l_2() {
    }
}
