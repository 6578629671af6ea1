/*
 * Routes form actions on ChangeCredentialScreen. Kinds 0 and 1, used on the no-password layout for
 * the field submit and the Google button, call confirmNewPassword. Kinds 2 and 3, used otherwise,
 * and any other value call submitPasswordChange.
 */
package app.ui3;

import functions.Action;
import kotlin.Unit;

public final class SubmitAction implements Action {
    public final ChangeCredentialScreen screen;
    public final int kind;

    public SubmitAction(ChangeCredentialScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default: {
                screen.submitPasswordChange();
                return Unit.INSTANCE;
            }
            case 2: {
                screen.submitPasswordChange();
                return Unit.INSTANCE;
            }
            case 1: {
                screen.confirmNewPassword();
                return Unit.INSTANCE;
            }
            case 0:
        }
        screen.confirmNewPassword();
        return Unit.INSTANCE;
    }
}
