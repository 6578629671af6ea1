package ui;

import kotlin.jvm.functions.Function1;

/**
 * Hands a result to its callback on the thread that runs it. Kind 5: a one-argument callback
 * is told whether the install session was committed.
 */
public final class CallbackTask implements Runnable {
    public final Object callback;
    public final boolean value;
    public final int kind;

    public CallbackTask(Object callback, boolean value, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5 && callback != null) {
            ((Function1) callback).invoke(value);
        }
    }
}
