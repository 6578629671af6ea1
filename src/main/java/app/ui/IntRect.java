/*
 * Immutable integer box with value equality over left, top, width and height, each compared
 * directly.
 */
package app.ui;

public final class IntRect {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public IntRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IntRect)) return false;
        IntRect other = (IntRect) obj;
        if (left != other.left) return false;
        if (top != other.top) return false;
        if (width != other.width) return false;
        return height == other.height;
    }

    public final int hashCode() {
        // Starts from left's hash times 31, passes the running value through
        // androidx.activity.m_2.c with top and then width, and adds height's hash last.
        return Integer.hashCode(height) + androidx.activity.m_2.c(width, androidx.activity.m_2.c(top, Integer.hashCode(left) * 31, 31), 31);
    }

    public final String toString() {
        // The fields are printed under the labels x, y, w and h, as Box(x=1, y=2, w=3, h=4).
        return androidx.activity.m_2.s("Box(x=", left, ", y=", top, ", w=").append(width).append(", h=").append(height).append(")").toString();
    }
}
