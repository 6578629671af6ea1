/*
 * The shutter's shape in dp: the frame's corner, the center square's size and corner, the stop
 * square shown over a locked take, and whether the lock box sits above the button (else to its
 * right). The sizes of DEFAULT follow the shutter's own comments (64 dp center, 13 dp frame corner
 * that gives the 12 px inset curve); the corners of the squares are not named anywhere.
 */
package app.rotation;

public final class ShutterLook {
    public static final ShutterLook DEFAULT = new ShutterLook(13.0f, 64.0f, 16.0f, 28.0f, 6.0f, false);

    public final float outlineCorner;
    public final float centerSize;
    public final float centerCorner;
    public final float stopSize;
    public final float stopCorner;
    public final boolean lockAbove;

    public ShutterLook(float outlineCorner, float centerSize, float centerCorner, float stopSize, float stopCorner,
            boolean lockAbove) {
        this.outlineCorner = outlineCorner;
        this.centerSize = centerSize;
        this.centerCorner = centerCorner;
        this.stopSize = stopSize;
        this.stopCorner = stopCorner;
        this.lockAbove = lockAbove;
    }
}
