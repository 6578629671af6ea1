/*
 * Holds an immutable rounded rectangle as four edge coordinates plus a corner radius, with value
 * equality and hashing over all five floats.
 */
package app.ui2;

/** An axis-aligned rounded rectangle. */
public final class Shape {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final float radius;

    /**
     * Stores the arguments as given. Nothing checks that left <= right, that top <= bottom or that
     * radius is non-negative.
     */
    public Shape(float left, float top, float right, float bottom, float radius) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.radius = radius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Shape)) return false;
        Shape that = (Shape) o;
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==. A shape
        // with left 0.0 therefore differs from one with left -0.0.
        return Float.compare(left, that.left) == 0
                && Float.compare(top, that.top) == 0
                && Float.compare(right, that.right) == 0
                && Float.compare(bottom, that.bottom) == 0
                && Float.compare(radius, that.radius) == 0;
    }

    @Override
    public int hashCode() {
        // Combines the five Float.hashCode values with the usual multiplier of 31. Float.hashCode
        // agrees with Float.compare, so equal shapes always hash alike.
        int h = Float.hashCode(left);
        h = 31 * h + Float.hashCode(top);
        h = 31 * h + Float.hashCode(right);
        h = 31 * h + Float.hashCode(bottom);
        h = 31 * h + Float.hashCode(radius);
        return h;
    }

    @Override
    public String toString() {
        return "Shape(left=" + left + ", top=" + top + ", right=" + right
                + ", bottom=" + bottom + ", radius=" + radius + ")";
    }
}
