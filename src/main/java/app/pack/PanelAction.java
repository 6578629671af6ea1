/*
 * Runs when invoked and asks the editor to dismiss its current sheet, but only if that sheet is
 * still this action's AddEffectsSheet. Mode 0 passes a PackPageAction built with 9, and any other
 * mode passes one built with 10. It always returns kotlin.Unit.INSTANCE.
 */
package app.pack;

public final class PanelAction implements o6.a_2 {

    public final int mode;
    public final PackEditorView editor;
    public final AddEffectsSheet view;

    public PanelAction(PackEditorView packEditorView, AddEffectsSheet addEffectsSheet, int mode) {
        this.mode = mode;
        this.editor = packEditorView;
        this.view = addEffectsSheet;
    }

    @Override // o6.a_2
    public final Object a() {
        // Both modes close the sheet only if it is still the one currently shown
        switch (this.mode) {
            case 0:
                // The comparison is by identity, so a callback left over from a sheet that has
                // since been replaced does nothing.
                if (this.editor.sheet == this.view) {
                    this.editor.dismissSheet(new PackPageAction(this.editor, 9));
                    break;
                }
                break;
            default:
                if (this.editor.sheet == this.view) {
                    this.editor.dismissSheet(new PackPageAction(this.editor, 10));
                    break;
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
