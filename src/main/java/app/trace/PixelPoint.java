/*
 * Immutable pair of float coordinates x and y with integer column and row indices.
 */
package app.trace;

public final class PixelPoint {
    public final float x;
    public final float y;

    public final int column;
    public final int row;

    public PixelPoint(float x, float y, int column, int row) {
        this.column = column;
        this.row = row;
        this.x = x;
        this.y = y;
    }
}
