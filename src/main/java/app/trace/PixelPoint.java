/*
 * One episode of a drawn key coming to rest: the rest position x and y, the index where the move
 * started and the index where it settled.
 */
package app.trace;

public final class PixelPoint {
    public final float x;
    public final float y;

    public final int moveStart;
    public final int settleIndex;

    public PixelPoint(float x, float y, int moveStart, int settleIndex) {
        this.moveStart = moveStart;
        this.settleIndex = settleIndex;
        this.x = x;
        this.y = y;
    }
}
