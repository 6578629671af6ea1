/*
 * Adapts AccountPage.submitPasswordChange to a Kotlin no-argument function returning Unit; mode
 * picks a branch, but every mode makes the same call.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TargetCallback implements Function0 {
    public final int mode;
    public final AccountPage target;

    public TargetCallback(AccountPage accountPage, int i) {
        this.mode = i;
        this.target = accountPage;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.target.submitPasswordChange();
                return Unit.INSTANCE;
            default:
                this.target.submitPasswordChange();
                return Unit.INSTANCE;
        }
    }
}
