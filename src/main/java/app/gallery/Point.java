/*
 * Immutable pair of int coordinates, with hash x * 31 + y.
 */
package app.gallery;

public record Point(int x, int y) {

    @Override
    public int hashCode() {
        // Example: Point(1, 2) hashes to 1 * 31 + 2 = 33.
        return Integer.hashCode(x) * 31 + Integer.hashCode(y);
    }

    @Override
    public String toString() {
        return "Pt(x=" + x + ", y=" + y + ")";
    }
}
