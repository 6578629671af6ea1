/*
 * Immutable set of inset sizes with field-by-field equals, hashCode and toString. The full
 * constructor takes every field; the short one derives navBottom and barsBottom from a mask and
 * always sets gestureBottom to 0. copy$default builds a copy in which only top and bottom can
 * change.
 */
package app.rotation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SystemInsets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int navBottom;
    public final int gestureBottom;
    public final int barsBottom;
    /**
     * Mask 112 includes bit 0x10, so navBottom and barsBottom take bottom and every field is 0.
     */
    public static final SystemInsets EMPTY = new SystemInsets(0, 0, 0, 0, 0, 112);

    /**
     * Mask bit 2 keeps the old top and bit 8 the old bottom; a clear bit takes the argument
     * instead. Example: mask 2 with bottom 20 keeps the old top and sets bottom to 20.
     */
    public static SystemInsets copy$default(SystemInsets insets, int top, int bottom, int mask) {
        int left = insets.left;
        int newTop = (mask & 2) != 0 ? insets.top : top;
        int right = insets.right;
        int newBottom = (mask & 8) != 0 ? insets.bottom : bottom;
        int navBottom = insets.navBottom;
        int gestureBottom = insets.gestureBottom;
        int barsBottom = insets.barsBottom;
        return new SystemInsets(left, newTop, right, newBottom, navBottom, gestureBottom, barsBottom);
    }

    public SystemInsets(int left, int top, int right, int bottom, int navBottom, int gestureBottom, int barsBottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.navBottom = navBottom;
        this.gestureBottom = gestureBottom;
        this.barsBottom = barsBottom;
    }

    // Bit 0x10 of mask makes navBottom default to bottom; barsBottom follows navBottom.
    public SystemInsets(int left, int top, int right, int bottom, int navBottom, int mask) {
        this(left, top, right, bottom, (mask & 0x10) != 0 ? bottom : navBottom, 0, (mask & 0x10) != 0 ? bottom : navBottom);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof SystemInsets)) return false;
        SystemInsets that = (SystemInsets) other;
        if (this.left != that.left) return false;
        if (this.top != that.top) return false;
        if (this.right != that.right) return false;
        if (this.bottom != that.bottom) return false;
        if (this.navBottom != that.navBottom) return false;
        if (this.gestureBottom != that.gestureBottom) return false;
        return this.barsBottom == that.barsBottom;
    }

    @Override
    public final int hashCode() {
        // Starts from left times 31, passes each further field through m_2.c and adds barsBottom
        // last; every field that equals compares is included, so equal insets hash alike.
        int result = Integer.hashCode(left) * 31;
        result = androidx.activity.m_2.c(top, result, 31);
        result = androidx.activity.m_2.c(right, result, 31);
        result = androidx.activity.m_2.c(bottom, result, 31);
        result = androidx.activity.m_2.c(navBottom, result, 31);
        result = androidx.activity.m_2.c(gestureBottom, result, 31);
        return result + Integer.hashCode(barsBottom);
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The text starts with "SysInsets(", not the class name.
        builder.append("SysInsets(");
        builder.append("left=").append(left).append(", ");
        builder.append("top=").append(top).append(", ");
        builder.append("right=").append(right).append(", ");
        builder.append("bottom=").append(bottom).append(", ");
        builder.append("navBottom=").append(navBottom).append(", ");
        builder.append("gestureBottom=").append(gestureBottom).append(", ");
        builder.append("barsBottom=").append(barsBottom);
        builder.append(")");
        return builder.toString();
    }
}
