package s2;

/** Kotlin's Pair under the name SettingsView uses: the same pair as e_2, whose parts are also first and second here. */
public class LabelPair<A, B> extends e_2<A, B> {
    public final A first;
    public final B second;

    public LabelPair(A first, B second) {
        super(first, second);
        this.first = first;
        this.second = second;
    }
}
