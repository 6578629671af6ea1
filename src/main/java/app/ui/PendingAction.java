/*
 * Pairs a label with an action. DispatchClickListener runs that action after dismissing a popup.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class PendingAction {
    public final String label;
    public final Function0 action;

    public PendingAction(String label, Function0 action) {
        this.label = label;
        this.action = action;
    }
}
