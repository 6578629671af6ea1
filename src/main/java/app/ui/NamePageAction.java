package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * The submit of the name page: mode 0 from the keyboard, 1 from its button; both send.
 */
public final class NamePageAction implements Function0 {
    public final RecoveryScreen screen;
    public final int mode;

    public NamePageAction(RecoveryScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        screen.submitName();
        return kotlin.Unit.INSTANCE;
    }
}
