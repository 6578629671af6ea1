/*
 * The editor screen; state.selection.value is the item selected now.
 */
package app.editor;

public final class EditorScreen {
    public final State state = new State();

    public static final class State {
        public final Selection selection = new Selection();
    }

    public static final class Selection {
        public volatile Object value;
    }
}
