/*
 * Immutable float box in dp, stored as left, top, width and height (x and y name the same corner).
 * right() and bottom() are derived from them; equality compares the four stored values.
 */
package app.rotation;

public final class Bounds {
    public final float left;
    public final float top;
    public final float width;
    public final float height;
    public final float x;
    public final float y;

    public Bounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.x = left;
        this.y = top;
    }

    public final float right() {
        return this.left + this.width;
    }

    public final float bottom() {
        return this.top + this.height;
    }

    public final float centerX() {
        return this.left + this.width / 2.0f;
    }

    public final float centerY() {
        return this.top + this.height / 2.0f;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Bounds)) return false;
        Bounds other = (Bounds) obj;
        return Float.compare(left, other.left) == 0 && Float.compare(top, other.top) == 0
                && Float.compare(width, other.width) == 0 && Float.compare(height, other.height) == 0;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(left) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(width)) * 31 + Float.hashCode(height);
    }

    @Override
    public String toString() {
        return "Box(l=" + left + ", t=" + top + ", w=" + width + ", h=" + height + ")";
    }
}
