package app.settings;

/**
 * Wraps DeveloperScreen.refreshVideoStatus as a Runnable so it can be posted or scheduled. Mode 0
 * and every other mode make the same single call.
 */
public final class RefreshRunnable implements Runnable {
    public final int mode;
    public final DeveloperScreen screen;

    public RefreshRunnable(DeveloperScreen developerScreen, int i) {
        this.mode = i;
        this.screen = developerScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.screen.refreshVideoStatus();
                return;
            default:
                this.screen.refreshVideoStatus();
                return;
        }
    }
}
