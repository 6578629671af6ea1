/*
 * Immutable record of a word's center, size and color with value equality. The floats are compared
 * with Float.compare, so NaN equals NaN and 0.0 differs from -0.0, and the int color is compared
 * directly. hashCode starts from centerX's hash times 31, passes it through
 * androidx.activity.m_2.b with centerY and then size, and adds the color's hash.
 */
package app.ui;

public final class WordBox {
    public final float centerX;
    public final float centerY;
    public final float size;
    public final int color;

    public WordBox(float centerX, float centerY, float size, int color) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.size = size;
        this.color = color;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WordBox)) return false;
        WordBox other = (WordBox) obj;
        if (Float.compare(centerX, other.centerX) != 0) return false;
        if (Float.compare(centerY, other.centerY) != 0) return false;
        if (Float.compare(size, other.size) != 0) return false;
        return color == other.color;
    }

    public final int hashCode() {
        return Integer.hashCode(color) + androidx.activity.m_2.b(size, androidx.activity.m_2.b(centerY, Float.hashCode(centerX) * 31, 31), 31);
    }

    public final String toString() {
        // The color is printed as a signed decimal int rather than in hex, next to cx, cy and
        // sizePx.
        return "Word(cx=" + centerX + ", cy=" + centerY + ", sizePx=" + size + ", color=" + color + ")";
    }
}
