/*
 * Adapts page navigation to a Function0 over a PageHost. Kind 0 pops the top page. Kind 1 finds
 * the last sign-in entry in the host's page-kind list and pops back to it, or pushes an
 * AccountPage if there is none. Any other kind does the same with the register entry and a
 * RegisterPage, and invoke returns Unit.INSTANCE.
 */
package app.ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Pops a page, or goes back to (or opens) the sign-in or register page. */
public final class NavigateAction implements Function0<Object> {
    public final int kind;
    public final PageHost owner;

    public NavigateAction(PageHost owner, int kind) { this.kind = kind; this.owner = owner; }

    @Override public Object invoke() {
        switch (kind) {
            case 0: owner.popPage(); break;
            case 1: {
                PageHost host = owner;
                ArrayList<?> pages = host.getPageKinds();
                int signIn = pages.lastIndexOf(AuthScreen.SIGN_IN);
                // An entry in the top slot counts as absent, so with 3 pages and sign-in at index
                // 2 a new AccountPage is pushed rather than popping to the current page.
                if (signIn < 0 || signIn >= pages.size() - 1) signIn = -1;
                if (signIn < 0) host.pushPage(new AccountPage(host, "account"));
                else host.popToIndex(signIn);
                break;
            }
            default: {
                PageHost host = owner;
                ArrayList<?> pages = host.getPageKinds();
                int register = pages.lastIndexOf(AuthScreen.REGISTER);
                if (register < 0 || register >= pages.size() - 1) register = -1;
                if (register < 0) host.pushPage(new RegisterPage(host, null));
                else host.popToIndex(register);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
