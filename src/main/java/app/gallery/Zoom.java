/*
 * An immutable value holding a scale and an x/y translation, defaulting to scale 1 with no offset.
 * isZoomed ignores tiny scales above 1, and equals and hashCode use all three floats, so two
 * transforms match only when every component matches.
 */
package app.gallery;

// the viewer's current pinch-zoom transform
public final class Zoom {
    public final float scale;
    public final float translateX;
    public final float translateY;

    public Zoom() {
        this(1.0f, 0.0f, 0.0f);
    }

    public Zoom(float scale, float translateX, float translateY) {
        this.scale = scale;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    /**
     * A scale of 1.01 counts as not zoomed, while 1.03 counts as zoomed.
     */
    public final boolean isZoomed() {
        return this.scale > 1.02f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Zoom)) {
            return false;
        }
        Zoom zoom = (Zoom) obj;
        // Float.compare, unlike ==, treats NaN as equal to itself and 0.0f as different from
        // -0.0f, which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.scale, zoom.scale) != 0) {
            return false;
        }
        if (Float.compare(this.translateX, zoom.translateX) != 0) {
            return false;
        }
        if (Float.compare(this.translateY, zoom.translateY) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Float.hashCode(this.scale) * 31;
        int hash = androidx.activity.m_2.b(this.translateX, i, 31);
        return Float.hashCode(this.translateY) + hash;
    }

    @Override
    public final String toString() {
        return "Zoom(scale=" + this.scale + ", tx=" + this.translateX + ", ty=" + this.translateY + ")";
    }
}
