/*
 * Callback that calls sendResetCode on its RecoveryScreen; both index branches do the same thing,
 * and it returns Unit.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class TargetAction implements Function0 {
    public final int index;
    public final RecoveryScreen target;

    public TargetAction(RecoveryScreen target, int index) {
        super();
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                this.target.sendResetCode();
                break;
            default:
                this.target.sendResetCode();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
