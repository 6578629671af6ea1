/*
 * Handles clicks for two editor actions chosen by mode. In mode 0, if the editor is sorting, it
 * ends sorting with exitSelection. Otherwise it takes b6.l_2.M0 of the editor's items and, when
 * that result is non-null, saves it with savePackItem(preset, true). Any other mode dismisses the
 * current sheet with a ClickNoOp built with 9.
 */
package app.pack;

import android.view.View;
import app.author.Preset;
import app.capture.ClickNoOp;

public final class ClickAction implements View.OnClickListener {

    public final int mode;
    public final PackEditorView editor;

    public ClickAction(PackEditorView packEditorView, int mode) {
        this.mode = mode;
        this.editor = packEditorView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        PackEditorView packEditorView = this.editor;
        switch (mode) {
            case 0:
                if (packEditorView.sorting) {
                    packEditorView.exitSelection();
                    break;
                } else {
                    Preset preset = (Preset) b6.l_2.M0(packEditorView.items);
                    if (preset != null) {
                        packEditorView.savePackItem(preset, true);
                        break;
                    }
                }
                break;
            default:
                int noSelectionIndex = PackEditorView.NO_SELECTION_INDEX;
                packEditorView.dismissSheet(new ClickNoOp(9));
                break;
        }
    }
}
