/*
 * Holds a single float size, fixed when the object is built.
 */
package app.ui;

public final class Spacing extends LayoutUtils {
    public final float size;

    public Spacing(float f) {
        this.size = f;
    }
}
