package app.ui;

/**
 * Every kind value runs submitEmailChange.
 */
public final class TaskAdapter implements g3.a_2 {
    public final AccountPage target;
    public final int kind;

    public TaskAdapter(AccountPage accountPage, int i) {
        this.kind = i;
        this.target = accountPage;
    }

    @Override // g3.a_2
    public final Object a() {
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
