/*
 * Immutable float rectangle with half-open hit testing and value equality over its four edges.
 */
package app.ui;

import androidx.activity.m_2;

public final class RectBox {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public RectBox(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean containsPoint(float x, float y) {
        // Left and top edges are inside, right and bottom are not: RectBox(0, 0, 10, 10) contains
        // (0, 0) but not (10, 5), so boxes sharing an edge never both claim a point on it.
        return x >= this.left && x < this.right && y >= this.top && y < this.bottom;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RectBox)) {
            return false;
        }
        RectBox other = (RectBox) obj;
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0.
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
        // Prints with a Box prefix and the full edge names.
        return "Box(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
