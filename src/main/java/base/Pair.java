package base;

/** Kotlin's Pair under the name the app uses: two values read as the fields first and second; equal when both parts are equal. */
public class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pair && new kotlin.Pair<>(first, second).equals(new kotlin.Pair<>(((Pair<?, ?>) other).first, ((Pair<?, ?>) other).second));
    }

    @Override
    public int hashCode() {
        return new kotlin.Pair<>(first, second).hashCode();
    }

    @Override
    public String toString() {
        return new kotlin.Pair<>(first, second).toString();
    }
}
