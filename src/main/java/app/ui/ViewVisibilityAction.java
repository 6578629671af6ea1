/*
 * Zero-argument callback that acts only when hide is false, and then collapses one view of the
 * SelectionBar. Kind 0 sets the scrim to GONE, and any other kind does the same to the action row.
 * With hide true it changes nothing and just returns the shared result object.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.functions.Function0;


public final class ViewVisibilityAction implements Function0 {
    public final int kind;
    public final boolean hide;
    public final SelectionBar holder;

    public ViewVisibilityAction(boolean hideView, SelectionBar holder, int kind) {
        this.kind = kind;
        hide = hideView;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                if (!hide) {
                    SelectionBar selectionBar = holder;
                    selectionBar.bar.setVisibility(8);
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (!hide) {
                    View actionRow = holder.actionRow;
                    actionRow.setVisibility(8);
                    // Translation and alpha go back to their rest values so the row starts
                    // unshifted and fully opaque the next time it is shown.
                    actionRow.setTranslationY(0.0f);
                    actionRow.setAlpha(1.0f);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
