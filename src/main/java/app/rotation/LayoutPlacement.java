/*
 * A point in dp where TurnLayout places a child of its own measured size: anchorRight puts the
 * child's right edge on x (else it is centred on x), anchorBottom centres it on y (else its bottom
 * sits on y).
 */
package app.rotation;

public final class LayoutPlacement {
    public float x;
    public float y;
    public boolean anchorRight;
    public boolean anchorBottom;
}
