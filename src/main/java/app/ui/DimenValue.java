/*
 * Wraps a single immutable float dimension value as a LayoutUtils subtype.
 */
package app.ui;

public final class DimenValue extends LayoutUtils {
    public final float value;

    public DimenValue(float f) {
        this.value = f;
    }
}
