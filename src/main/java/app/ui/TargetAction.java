package app.ui;

/**
 * Action bound to a RecoveryScreen. Every index value calls sendResetCode.
 */
public final class TargetAction implements g3.a_2 {
    public final int index;
    public final RecoveryScreen target;

    public TargetAction(RecoveryScreen target, int index) {
        super();
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object a() {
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
