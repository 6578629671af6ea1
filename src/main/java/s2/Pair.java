package s2;

/** Kotlin's Pair under its readable name: the same pair as e_2. */
public class Pair<A, B> extends e_2<A, B> {
    public Pair(A first, B second) {
        super(first, second);
    }
}
