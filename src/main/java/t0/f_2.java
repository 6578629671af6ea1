/*
 * Runnables chosen by kind. Kind 11 is DelayedAction's auto-off: when the screen has been left
 * alone for the scheduled delay, FALSE goes to its stateSink (keep-screen-on off).
 */
package t0;

import app.capture3.DelayedAction;

public final class f_2 implements Runnable {
    public final int kind;
    public final Object target;

    public f_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((DelayedAction) this.target).stateSink.invoke(Boolean.FALSE);
    }
}
