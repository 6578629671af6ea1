/*
 * Function0 that picks an action on a GoogleLinkPage by kind: kinds 0 and 1 call submit, while
 * kind 2 and any other value call unlink.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PairAction implements Function0 {
    public final int kind;
    public final GoogleLinkPage owner;

    public PairAction(GoogleLinkPage googleLinkPage, int i) {
        this.kind = i;
        this.owner = googleLinkPage;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.owner.submit();
                return Unit.INSTANCE;
            }
            case 1: {
                this.owner.submit();
                return Unit.INSTANCE;
            }
            case 2: {
                this.owner.unlink();
                return Unit.INSTANCE;
            }
            default: {
                this.owner.unlink();
                return Unit.INSTANCE;
            }
        }
    }
}
