package app.ui;

/**
 * Both modes call login. The method always returns kotlin.Unit.INSTANCE.
 */
public final class AcceptAction implements g3.a_2 {
    public final int mode;
    public final AccountPage owner;
    public AcceptAction(AccountPage owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final Object a() {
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
