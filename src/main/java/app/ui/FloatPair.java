/*
 * Immutable holder for one horizontal and one vertical float value.
 */
package app.ui;

public final class FloatPair {
    public final float horizontal;
    public final float vertical;

    public FloatPair(float horizontal, float vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
