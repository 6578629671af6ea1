/*
 * Immutable float box with value equality. Fields are compared with Float.compare, so NaN equals
 * NaN and 0.0 differs from -0.0. This keeps equals consistent with a hashCode built from
 * Float.hashCode.
 */
package app.ui;

public final class FloatRect {
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public FloatRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FloatRect)) return false;
        FloatRect other = (FloatRect) obj;
        if (Float.compare(left, other.left) != 0) return false;
        if (Float.compare(top, other.top) != 0) return false;
        if (Float.compare(width, other.width) != 0) return false;
        return Float.compare(height, other.height) == 0;
    }

    public final int hashCode() {
        // Starts from left's hash times 31, threads it through androidx.activity.m_2.b with top
        // and then width, and adds height's hash.
        return Float.hashCode(height) + androidx.activity.m_2.b(width, androidx.activity.m_2.b(top, Float.hashCode(left) * 31, 31), 31);
    }

    public final String toString() {
        // Full field names are printed under the name Box, for example Box(left=0.0, top=0.0,
        // width=10.0, height=5.0).
        return "Box(left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + ")";
    }
}
