/*
 * Immutable left, top, right and bottom insets in pixels; CameraOverlay divides them by density.
 */
package app.ui;

public final class SysInsets {
    /**
     * All-zero default that CameraOverlay uses before any insets are set.
     */
    public static final SysInsets EMPTY = new SysInsets(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public SysInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Value equality over all four sides lets CameraOverlay.setInsets skip relayout for repeated
     * insets.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SysInsets)) {
            return false;
        }
        SysInsets sysInsets = (SysInsets) other;
        if (this.left != sysInsets.left) {
            return false;
        }
        if (this.top != sysInsets.top) {
            return false;
        }
        if (this.right != sysInsets.right) {
            return false;
        }
        if (this.bottom != sysInsets.bottom) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines left, top, right and bottom with multiplier 31, consistent with equals.
        return Integer.hashCode(this.bottom) + ((Integer.hashCode(this.right) + ((Integer.hashCode(this.top) + (Integer.hashCode(this.left) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "SysInsets(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ')';
    }
}
