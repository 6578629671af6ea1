/*
 * Function0 that calls submitEmailChange on the given AccountPage and returns Unit.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class TaskAdapter implements Function0 {
    public final AccountPage target;
    public final int kind;

    public TaskAdapter(AccountPage accountPage, int i) {
        this.kind = i;
        this.target = accountPage;
    }

    @Override // Function0
    public final Object invoke() {
        // Every kind, 0 or any other value, makes the same submitEmailChange call.
        switch (this.kind) {
            case 0:
                this.target.submitEmailChange();
                break;
            default:
                this.target.submitEmailChange();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
