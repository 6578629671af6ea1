/*
 * The size in pixels of the frames the render engine draws.
 */
package app.render;

public final class RasterInfo {
    public final int width;
    public final int height;

    public RasterInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
