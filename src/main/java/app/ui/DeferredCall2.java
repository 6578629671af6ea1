/*
 * Callback that calls submitName on the stored RecoveryScreen when invoked and returns Unit; both
 * switch branches make that same call, whatever the variant.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DeferredCall2 implements Function0 {
    public final int variant;
    public final RecoveryScreen target;

    public DeferredCall2(RecoveryScreen recoveryScreen, int variant) {
        this.variant = variant;
        this.target = recoveryScreen;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.target.submitName();
                break;
            default:
                this.target.submitName();
                break;
        }
        return Unit.INSTANCE;
    }
}
