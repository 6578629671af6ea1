/*
 * Callback bound to a RegisterPage. Indices 0 and 1 call submitRegistration, 2 opens the terms
 * path and any other index opens the privacy path through AuthService.openLink; it always returns
 * Unit.
 */
package app.ui;

public final class LinkAction implements g3.Supplier {
    public final int index;
    public final RegisterPage host;

    public LinkAction(RegisterPage host, int index) {
        super();
        this.index = index;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                this.host.submitRegistration();
                break;
            case 1:
                this.host.submitRegistration();
                break;
            case 2:
                AuthService.openLink(this.host.getActivity(), "/qualaza/terms");
                break;
            default:
                AuthService.openLink(this.host.getActivity(), "/qualaza/privacy");
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
