package k3;

/** Kotlin's Random under its short name: c is Random.Default, a gives its next int. */
public final class d_2 {
    public static final d_2 c = new d_2();

    private d_2() {
    }

    public int a() {
        return kotlin.random.Random.Default.nextInt();
    }
}
