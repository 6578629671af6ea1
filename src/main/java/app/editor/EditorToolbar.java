/*
 * The editor's toolbar, with the action its button runs.
 */
package app.editor;

import kotlin.jvm.functions.Function0;

public final class EditorToolbar {
    public final Function0 onAction;

    public EditorToolbar(Function0 onAction) {
        this.onAction = onAction;
    }
}
