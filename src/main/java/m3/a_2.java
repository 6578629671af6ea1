// kotlin.ranges.ClosedFloatRange under its short name: a is the start, b the inclusive end.
package m3;

public final class a_2 {
    public final float a;
    public final float b;

    public a_2(float start, float endInclusive) {
        this.a = start;
        this.b = endInclusive;
    }

    @Override
    public String toString() {
        return a + ".." + b;
    }
}
