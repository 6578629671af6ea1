/*
 * Pairs an int array with a width and height; the array is stored as passed, not copied, and its
 * length is never checked against width times height.
 */
package app.ui;

public final class IndexedBuffer {
    public final int[] data;
    public final int width;
    public final int height;

    public IndexedBuffer(int width, int height, int[] data) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
