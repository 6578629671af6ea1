package app.ui;

/**
 * Mode 0 goes through Navigator.scrollFocusLater. Every other mode scrolls the focus into view at
 * once.
 */
public final class DeferredTask implements Runnable {
    public final int mode;
    public final Navigator owner;
    public DeferredTask(Navigator owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Navigator.scrollFocusLater(owner);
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
