/*
 * Runs owner.scrollFocusLater() when executed, whatever the mode. ReplyCallback posts it through
 * View.post, so the call happens on a later pass of the UI loop rather than inside the callback.
 */
package app.ui;

public final class PostRunnable implements Runnable {
    public final int mode;
    public final EmailCodePage owner;

    public PostRunnable(EmailCodePage authSheet, int i) {
        this.mode = i;
        this.owner = authSheet;
    }

    /**
     * Both branches make the same call.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                owner.scrollFocusLater();
                return;
            default:
                owner.scrollFocusLater();
                return;
        }
    }
}
