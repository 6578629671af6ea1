/*
 * Immutable float rectangle with edge-inclusive hit testing and value equality over its four
 * edges.
 */
package app.ui;

import androidx.activity.m_2;

public final class Bounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * All four edges count as inside: for Bounds(0, 0, 10, 10) the point (10, 10) is contained,
     * while a NaN coordinate is never contained.
     */
    public final boolean contains(float x, float y) {
        return x >= this.left && x <= this.right && y >= this.top && y <= this.bottom;
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Bounds)) {
            return false;
        }
        Bounds other = (Bounds) obj;
        if (Float.compare(this.left, other.left) != 0) {
            return false;
        }
        if (Float.compare(this.top, other.top) != 0) {
            return false;
        }
        if (Float.compare(this.right, other.right) != 0) {
            return false;
        }
        return Float.compare(this.bottom, other.bottom) == 0;
    }

    public final int hashCode() {
        int h = Float.hashCode(this.left);
        int result = m_2.b(this.top, h * 31, 31);
        return Float.hashCode(this.bottom) + m_2.b(this.right, result, 31);
    }

    public final String toString() {
        // Prints with a Box prefix and short labels, e.g. Box(l=0.0, t=0.0, r=10.0, b=10.0).
        return "Box(l=" + this.left + ", t=" + this.top + ", r=" + this.right + ", b=" + this.bottom + ")";
    }
}
