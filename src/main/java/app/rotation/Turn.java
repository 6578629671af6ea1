/*
 * Quarter and half turns of the screen, each with its angle, plus helpers that map sizes,
 * rectangles and movement deltas into the turned frame. Quarter turns swap width and height, while
 * FLIP keeps the size and mirrors both axes.
 */
package app.rotation;

public enum Turn {
    NONE(0),
    LEFT(-90),
    RIGHT(90),
    FLIP(180);

    public static final RotationMath companion = new RotationMath();
    public final int degrees;

    Turn(int degrees) {
        this.degrees = degrees;
    }

    public final kotlin.Pair orientSize(int width, int height) {
        if (this != LEFT && this != RIGHT) {
            return new kotlin.Pair(width, height);
        }
        return new kotlin.Pair(height, width);
    }

    public final Bounds mapRect(Bounds r, float width, float height) {
        float rectHeight = r.height;
        float rectWidth = r.width;
        // The cases follow declaration order (0 NONE, 1 LEFT, 2 RIGHT, 3 FLIP), so reordering the
        // constants changes every mapping here and in mapDelta.
        switch (this.ordinal()) {
            case 0:
                return r;
            case 1:
                return new Bounds(r.top, height - r.right(), rectHeight, rectWidth);
            case 2:
                return new Bounds(width - r.bottom(), r.left, rectHeight, rectWidth);
            case 3:
                return new Bounds(width - r.right(), height - r.bottom(), rectWidth, rectHeight);
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public final kotlin.Pair mapDelta(float dx, float dy) {
        switch (this.ordinal()) {
            case 0:
                return new kotlin.Pair(dx, dy);
            case 1:
                // LEFT maps (dx, dy) to (-dy, dx), so (10, 0) becomes (0, 10), while RIGHT turns
                // it into (0, -10).
                return new kotlin.Pair(-dy, dx);
            case 2:
                return new kotlin.Pair(dy, -dx);
            case 3:
                return new kotlin.Pair(-dx, -dy);
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
