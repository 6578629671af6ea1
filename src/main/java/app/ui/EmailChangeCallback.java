package app.ui;

/**
 * The submit of the email-change page: mode 0 from the keyboard, 1 from its button; both send.
 */
public final class EmailChangeCallback implements g3.a_2 {
    public final AccountPage page;
    public final int mode;

    public EmailChangeCallback(AccountPage page, int mode) {
        this.page = page;
        this.mode = mode;
    }

    @Override
    public final Object a() {
        page.submitEmailChange();
        return kotlin.Unit.INSTANCE;
    }
}
