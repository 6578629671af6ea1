/*
 * Runnable that asks a FlipAnimation to commit for a given token; mode 0 passes the reason
 * "timeout" and every other mode passes "commit", so the controller can tell why it fired.
 */
package app.rotation;

public final class DissolveRunnable implements Runnable {
    public final FlipAnimation controller;
    public final int mode;
    public final int token;

    public DissolveRunnable(FlipAnimation controller, int token, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.token = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.controller.scheduleCommit(this.token, "timeout");
                break;
            default:
                this.controller.scheduleCommit(this.token, "commit");
                break;
        }
    }
}
