/*
 * Posted steps that feed SplashController.dismiss(): kind 0 is the controller's own recheck, and
 * kind 1 is the frame-commit callback. Kinds 2 and above mark the first frame drawn and then
 * check.
 */
package app.main;

/**
 * A posted splash step: re-checks the dismissal, or marks the first frame as shown and checks.
 */
public final class SplashStepRunnable implements Runnable {
    public final int kind;
    public final SplashController controller;

    public SplashStepRunnable(SplashController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                controller.dismiss();
                return;
            case 1:
                {
                    SplashController c = controller;
                    // The frame was committed; finish on the next pass of the layout's queue.
                    c.rootLayout.post(new SplashStepRunnable(c, 3));
                    return;
                }
            case 2:
                {
                    SplashController c = controller;
                    // Kind 2 is also posted as the 1000 ms fallback, so it may run after kind 3;
                    // setting the flag again and re-checking changes nothing once dismissed is
                    // set.
                    c.firstFrameDrawn = true;
                    c.dismiss();
                    return;
                }
            default:
                {
                    SplashController c = controller;
                    c.firstFrameDrawn = true;
                    c.dismiss();
                    return;
                }
        }
    }
}
