/*
 * A row's tap action with the values it was built with. Kind 6 (the pending guest-effects row of
 * the account screen) goes to the effects through the navigate action it was given; the account
 * and the counts only say which row it belongs to.
 */
package app.gallery;

import kotlin.jvm.functions.Function0;

public final class ItemAction implements Function0 {
    public final Object action;
    public final Object activity;
    public final Object account;
    public final Object counts;
    public final int kind;

    public ItemAction(Object action, Object activity, Object account, Object counts, int kind) {
        this.action = action;
        this.activity = activity;
        this.account = account;
        this.counts = counts;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return ((Function0) this.action).invoke();
    }
}
