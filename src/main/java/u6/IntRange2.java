// kotlin.ranges.IntRange built with its step.
package u6;

public final class IntRange2 extends b_2 {
    public IntRange2(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public String toString() {
        return d + ".." + e;
    }
}
