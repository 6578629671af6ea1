package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * The submit of the email-change page: mode 0 from the keyboard, 1 from its button; both send.
 */
public final class EmailChangeCallback implements Function0 {
    public final AccountPage page;
    public final int mode;

    public EmailChangeCallback(AccountPage page, int mode) {
        this.page = page;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        page.submitEmailChange();
        return kotlin.Unit.INSTANCE;
    }
}
