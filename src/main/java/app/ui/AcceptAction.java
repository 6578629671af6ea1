/*
 * Adapts AccountPage.login to Kotlin's Function0 so it can be handed to code that expects a
 * no-argument callback. The page is held until invoke runs.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Both modes call login. The method always returns kotlin.Unit.INSTANCE.
 */
public final class AcceptAction implements Function0 {
    public final int mode;
    public final AccountPage owner;
    public AcceptAction(AccountPage owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final Object invoke() {
        // mode is stored but chooses no different work.
        switch (mode) {
            case 0:
                owner.login();
                break;
            default:
                owner.login();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
