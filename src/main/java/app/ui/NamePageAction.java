package app.ui;

/**
 * The submit of the name page: mode 0 from the keyboard, 1 from its button; both send.
 */
public final class NamePageAction implements g3.a_2 {
    public final RecoveryScreen screen;
    public final int mode;

    public NamePageAction(RecoveryScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final Object a() {
        screen.submitName();
        return kotlin.Unit.INSTANCE;
    }
}
