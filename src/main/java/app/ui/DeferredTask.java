/*
 * Packages PageView.scrollFocusLater as a Runnable so the call can be queued and run later. The
 * page view is held until then.
 */
package app.ui;

/**
 * Every mode scrolls the focus into view through PageView.scrollFocusLater.
 */
public final class DeferredTask implements Runnable {
    public final int mode;
    public final PageView owner;
    public DeferredTask(PageView owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void run() {
        // mode is kept only as a value; no branch does different work.
        switch (mode) {
            case 0:
                owner.scrollFocusLater();
                break;
            case 1:
                owner.scrollFocusLater();
                break;
            default:
                owner.scrollFocusLater();
                break;
        }
    }
}
