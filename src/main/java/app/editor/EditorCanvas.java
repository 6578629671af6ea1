/*
 * The editor's canvas, with the display density it draws at.
 */
package app.editor;

public final class EditorCanvas {
    public final float density;

    public EditorCanvas(float density) {
        this.density = density;
    }
}
