/*
 * Runs ShotStore.sweepPending for the host's activity. Every kind takes the same path, and any
 * exception from the sweep is dropped, so run never throws from that call and leaves no record of
 * a failure.
 */
package app.gallery;

public final class RetryTask implements Runnable {
    public final int kind;
    public final DeleteController host;

    public RetryTask(DeleteController deleteController, int i) {
        this.kind = i;
        this.host = deleteController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DeleteController deleteController = this.host;
                try {
                    ShotStore.sweepPending(deleteController.activity);
                } catch (Exception e) {
                }
                return;
            default:
                DeleteController deleteController2 = this.host;
                try {
                    ShotStore.sweepPending(deleteController2.activity);
                } catch (Exception e2) {
                }
                return;
        }
    }
}
