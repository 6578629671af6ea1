package a6;

/** Kotlin's Pair under its readable name: the same pair as f_2, whose parts are also first and second here. */
public class Pair<A, B> extends f_2<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        super(first, second);
        this.first = first;
        this.second = second;
    }
}
