package app.ui;

/**
 * Mode 0 goes through PageView.scrollFocusLater. Every other mode scrolls the focus into view at
 * once.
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
        switch (mode) {
            case 0:
                owner.scrollFocusLater();
                break;
            case 1:
                owner.scrollFocusIntoView();
                break;
            default:
                owner.scrollFocusIntoView();
                break;
        }
    }
}
