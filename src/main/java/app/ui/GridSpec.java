/*
 * Immutable grid settings: column count, spacing in pixels and a float ratio. The constructor
 * takes ratio first.
 */
package app.ui;

public final class GridSpec {
    public final int columns;
    public final int spacingPx;
    public final float ratio;

    public GridSpec(float ratio, int columns, int spacingPx) {
        this.columns = columns;
        this.spacingPx = spacingPx;
        this.ratio = ratio;
    }
}
