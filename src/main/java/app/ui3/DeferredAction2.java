/*
 * Action bound to a ChangeCredentialScreen: indexes 0 and 1 call confirmNewEmail, while 2 and any
 * other value call submitEmailChange. The same value is returned whichever branch runs.
 */
package app.ui3;

import app.functions.Action;

public final class DeferredAction2 implements Action {
    public final int index;
    public final ChangeCredentialScreen owner;

    public DeferredAction2(ChangeCredentialScreen owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0 -> {
                this.owner.confirmNewEmail();
            }
            case 1 -> {
                this.owner.confirmNewEmail();
            }
            case 2 -> {
                this.owner.submitEmailChange();
            }
            default -> {
                this.owner.submitEmailChange();
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
