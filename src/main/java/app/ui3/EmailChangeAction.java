/*
 * Routes form actions of the email change on ChangeCredentialScreen. Kinds 0 and 1, used on the
 * no-password layout for the field submit and the Google button, call confirmNewEmail. Kinds 2 and
 * 3, used otherwise for the password field submit and the primary button, call
 * submitEmailChange.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmailChangeAction implements Function0 {
    public final ChangeCredentialScreen screen;
    public final int kind;

    public EmailChangeAction(ChangeCredentialScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        if (kind == 0 || kind == 1) {
            screen.confirmNewEmail();
        } else {
            screen.submitEmailChange();
        }
        return Unit.INSTANCE;
    }
}
