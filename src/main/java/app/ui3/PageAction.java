/*
 * Adapts an AccountFormPage into an Action, so code that holds only the Action can trigger the
 * page's submitForgot. invoke returns EmptyResult.INSTANCE after the call.
 */
package app.ui3;

import app.functions.Action;
import app.functions.EmptyResult;

/** Calls the form page's submitForgot(); both branches do the same. */
public final class PageAction implements Action {
    public final int branch;
    public final AccountFormPage target;
    public PageAction(AccountFormPage target, int branch) { this.branch = branch; this.target = target; }
    @Override
    public final Object invoke() {
        switch (branch) {
            case 0:
                target.submitForgot();
                break;
            default:
                target.submitForgot();
                break;
        }
        return EmptyResult.INSTANCE;
    }
}
