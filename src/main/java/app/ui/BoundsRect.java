package app.ui;

/**
 * A rectangle in dp given by its top-left corner and its size.
 */
public final class BoundsRect {
    public final float left;
    public final float top;
    public final float width;
    public final float height;

    public BoundsRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public final float bottom() {
        return this.top + this.height;
    }
}
