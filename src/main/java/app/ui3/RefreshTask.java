/*
 * Zero-argument action that calls submitLogin on its SignInPage and returns kotlin.Unit.INSTANCE; both switch
 * branches are the same, so kind has no effect.
 */
package app.ui3;

import kotlin.jvm.functions.Function0;

public final class RefreshTask implements Function0 {
    public final int kind;
    public final SignInPage page;

    public RefreshTask(SignInPage signInPage, int i) {
        this.kind = i;
        this.page = signInPage;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.page.submitLogin();
                return unit;
            default:
                this.page.submitLogin();
                return unit;
        }
    }
}
