/*
 * Immutable pair of int coordinates, with hash x * 31 + y.
 */
package app.gallery;

public final class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Point p && x == p.x && y == p.y;
    }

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
