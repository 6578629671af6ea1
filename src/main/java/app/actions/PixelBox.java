/*
 * Holds an immutable pixel rectangle given by its origin and size. Equality compares all four
 * ints, and toString prints "PxBox(x=…, y=…, w=…, h=…)".
 */
package app.actions;

import androidx.activity.m_2;

public final class PixelBox {
    public final int originX;
    public final int originY;
    public final int width;
    public final int height;

    public PixelBox(int i, int i2, int i3, int i4) {
        this.originX = i;
        this.originY = i2;
        this.width = i3;
        this.height = i4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelBox)) {
            return false;
        }
        PixelBox pixelBox = (PixelBox) obj;
        if (this.originX != pixelBox.originX || this.originY != pixelBox.originY || this.width != pixelBox.width || this.height != pixelBox.height) {
            return false;
        }
        return true;
    }

    /**
     * The hash mixes all four fields, so boxes that are equal always hash equally, as equals
     * requires.
     */
    public final int hashCode() {
        return Integer.hashCode(this.height) + m_2.c(this.width, m_2.c(this.originY, Integer.hashCode(this.originX) * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder startBuilderFull = m_2.s("PxBox(x=", this.originX, ", y=", this.originY, ", w=");
        startBuilderFull.append(this.width).append(", h=").append(this.height).append(")");
        return startBuilderFull.toString();
    }
}
