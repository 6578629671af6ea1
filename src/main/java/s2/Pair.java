package s2;

/** Kotlin's Pair under its readable name: the same pair as e_2 and LabelPair. */
public class Pair<A, B> extends LabelPair<A, B> {
    public Pair(A first, B second) {
        super(first, second);
    }
}
