/*
 * Handles a click on the item at index within a container. Kind 0 treats the container as an
 * EffectSelector: it always selects the item, refreshes the selection and reports the effect name.
 * Any other kind treats it as a SegmentBar, switching tab and notifying only when the index
 * changes.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

/** Selects the clicked item of an effect selector or a segmented control. */
public final class SelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewGroup group;
    /**
     * Fixed when the listener is made, so each item needs its own listener.
     */
    public final int index;

    public SelectionClickListener(ViewGroup group, int index, int kind) {
        this.kind = kind; this.group = group; this.index = index;
    }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0: {
                EffectSelector selector = (EffectSelector) group;
                selector.selected = index;
                selector.refreshSelection();
                if (selector.onSelect != null) {
                    // Index 0 reports null; index n reports effects entry n-1, e.g. index 2
                    // reports effects.get(1).
                    String name = index == 0 ? null : (String) selector.effects.get(index - 1);
                    selector.onSelect.invoke(name);
                }
                break;
            }
            default: {
                SegmentBar control = (SegmentBar) group;
                // Clicking the tab that is already selected does nothing and fires no callback.
                if (index != control.selected) {
                    control.selectTab(index, true);
                    if (control.onSelect != null) control.onSelect.invoke(index);
                }
                break;
            }
        }
    }
}
