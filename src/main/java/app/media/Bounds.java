/*
 * Immutable integer rectangle whose equality compares all four edges. toString labels it Box.
 * Callers get the width as right - left and the height as bottom - top.
 */
package app.media;

import androidx.activity.m_2;

public final class Bounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Bounds(int l, int t, int r, int b) {
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bounds)) return false;
        Bounds that = (Bounds) o;
        if (left != that.left) return false;
        if (top != that.top) return false;
        if (right != that.right) return false;
        return bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Every edge feeds into the hash, which keeps it consistent with equals.
        int hash = Integer.hashCode(left) * 31;
        hash = m_2.c(top, hash, 31);
        hash = m_2.c(right, hash, 31);
        return Integer.hashCode(bottom) + hash;
    }

    @Override
    public String toString() {
        return "Box(l=" + left + ", t=" + top + ", r=" + right + ", b=" + bottom + ")";
    }
}
