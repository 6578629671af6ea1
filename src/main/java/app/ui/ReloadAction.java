/*
 * No-argument callback that calls confirmDelete on the given DeleteAccountDialog and returns Unit;
 * kind 0 and every other kind value take that same action.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class ReloadAction implements Function0 {
    public final int kind;

    public final DeleteAccountDialog target;

    public ReloadAction(DeleteAccountDialog deleteAccountDialog, int i) {
        this.kind = i;
        this.target = deleteAccountDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.target.confirmDelete();
                return kotlin.Unit.INSTANCE;
            default:
                this.target.confirmDelete();
                return kotlin.Unit.INSTANCE;
        }
    }
}
