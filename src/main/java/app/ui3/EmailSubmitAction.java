/*
 * Adapts an AccountFormPage to the Action interface: invoking it always calls saveName and returns
 * Unit.INSTANCE, because kind 0 and every other kind take the same branch.
 */
package app.ui3;

import functions.Action;
import kotlin.Unit;

public final class EmailSubmitAction implements Action {
    public final AccountFormPage screen;
    public final int kind;

    public EmailSubmitAction(AccountFormPage screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default: {
                screen.saveName();
                return Unit.INSTANCE;
            }
            case 0:
        }
        screen.saveName();
        return Unit.INSTANCE;
    }
}
