/*
 * One Function0 for several actions on a Pack owner, chosen by kind. Kinds 0 and 1 call proceed,
 * kind 2 opens the terms page, and any other kind opens the privacy page.
 */
package app.ui3;

import app.net.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLinkAction implements Function0 {
    public final int kind;
    public final Pack owner;

    public OpenLinkAction(Pack owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                owner.proceed();
                return Unit.INSTANCE;
            }
            case 1: {
                owner.proceed();
                return Unit.INSTANCE;
            }
            case 2: {
                AppUtils.openExternalUrlOrToast(owner.getActivity(), "/example-app/terms");
                return Unit.INSTANCE;
            }
            default: {
                // Every kind above 2 lands here.
                AppUtils.openExternalUrlOrToast(owner.getActivity(), "/example-app/privacy");
                return Unit.INSTANCE;
            }
        }
    }
}
