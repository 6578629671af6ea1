/*
 * A panel of the editor, with the controller that refreshes it.
 */
package app.editor;

public final class EditorPanel {
    public final Controller controller;

    public EditorPanel(Controller controller) {
        this.controller = controller;
    }

    public interface Controller {
        void refresh();
    }
}
