package app.text;

import app.ui.Vision;

/** A task posted to run later; kind 5 clears the recorded vision step. */
public final class DelayedTask implements Runnable {
    public final int kind;

    public DelayedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                Vision.INSTANCE.setStep(null);
                return;
            default:
                throw new IllegalStateException("DelayedTask kind " + kind);
        }
    }
}
