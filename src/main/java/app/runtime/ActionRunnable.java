/*
 * Runs one of the shutter's delayed steps, picked by the kind it was built with. Kind 17 is the
 * shutter's hold: 700 ms after a press it starts a video take if the finger is still down.
 */
package app.runtime;

import app.overlay.RecordButton;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 17:
                RecordButton.startTake((RecordButton) this.target);
                return;
            default:
                throw new IllegalArgumentException("ActionRunnable kind " + this.kind);
        }
    }
}
