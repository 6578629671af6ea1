/*
 * The camera controls' look that a TurnStyle resolves to: DEFAULT lays the pill, carousel and
 * shutter out in a row under the preview; CUSTOM is the turned look, a column along the side,
 * which TurnStyle.getCurrentRect answers with its alternate rect. Sizes are in dp; the base
 * sizes (44 dp item spacing, 24 dp icons) are the ones the carousel scales against.
 */
package app.rotation;

public enum Anchor {
    DEFAULT(false, 0.0f),
    CUSTOM(true, 90.0f);

    public final boolean landscape;
    public final boolean vertical;
    public final boolean useAlternate;
    public final boolean compact;
    public final float rotation;
    public final boolean visible = true;
    public final boolean glass = true;
    public final boolean highlighted = false;
    public final float size = 72.0f;
    public final float corner = 36.0f;
    public final float cornerRadius = 20.0f;
    public final float radiusDp = 14.0f;
    public final float strokeDp = 2.0f;
    public final float iconSize = 24.0f;
    public final float itemSpacing = 44.0f;
    public final float height = 32.0f;
    public final float textSize = 14.0f;

    Anchor(boolean turned, float rotation) {
        this.landscape = turned;
        this.vertical = turned;
        this.useAlternate = turned;
        this.compact = turned;
        this.rotation = rotation;
    }
}
