// kotlin.Triple under the name its caller uses: an action of the selection bar (icon, tint, label).
package common;

public final class Option<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Option(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
