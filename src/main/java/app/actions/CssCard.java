/*
 * Immutable value of a card's position and size together with the viewport's width and height, all
 * held as doubles. Equality and hashing both go through the Double helpers, so equal cards always
 * hash equally.
 */
package app.actions;

public final class CssCard {
    public final double cardX;
    public final double cardY;
    public final double cardWidth;
    public final double cardHeight;
    public final double viewportWidth;
    public final double viewportHeight;

    public CssCard(double cardX, double cardY, double cardWidth, double cardHeight, double viewportWidth, double viewportHeight) {
        this.cardX = cardX;
        this.cardY = cardY;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    @Override
    public String toString() {
        // Uses short labels x, y, w, h, vw and vh instead of the field names.
        return "CssCard(x=" + this.cardX + ", y=" + this.cardY + ", w=" + this.cardWidth + ", h=" + this.cardHeight + ", vw=" + this.viewportWidth + ", vh=" + this
                .viewportHeight + ")";
    }

    @Override
    public int hashCode() {
        // Folds the six field hashes left to right with multiplier 31, in the same field order
        // that equals checks.
        int result = Double.hashCode(this.cardX);
        result = result * 31 + Double.hashCode(this.cardY);
        result = result * 31 + Double.hashCode(this.cardWidth);
        result = result * 31 + Double.hashCode(this.cardHeight);
        result = result * 31 + Double.hashCode(this.viewportWidth);
        return result * 31 + Double.hashCode(this.viewportHeight);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CssCard)) {
            return false;
        } else {
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
            // which keeps equals consistent with Double.hashCode.
            return Double.compare(this.cardX, ((CssCard) other).cardX) == 0 && Double.compare(this.cardY, ((CssCard) other).cardY) == 0 && Double.compare(this.cardWidth, ((CssCard) other).cardWidth) == 0 && Double
                    .compare(this.cardHeight, ((CssCard) other).cardHeight) == 0 && Double.compare(this.viewportWidth, ((CssCard) other).viewportWidth) == 0 && Double
                    .compare(this.viewportHeight, ((CssCard) other).viewportHeight) == 0;
        }
    }
}
