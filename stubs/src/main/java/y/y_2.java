// Stand-in for CameraX: a dynamic range under a short name: its encoding a and bit depth b; e is 10-bit HLG.
package y;

public final class y_2 {
    public static final y_2 e = new y_2(3, 10);

    public final int a;
    public final int b;

    public y_2(int a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof y_2 && ((y_2) other).a == a && ((y_2) other).b == b;
    }

    @Override
    public int hashCode() {
        return a * 31 + b;
    }

    @Override
    public String toString() {
        return "DynamicRange(" + a + ", " + b + "-bit)";
    }
}
