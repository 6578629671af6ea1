/*
 * Runnable that calls onReset (focus and keyboard) on its VerifyCodePage; both switch branches
 * are the same, so kind has no effect.
 */
package app.ui3;

public final class ReloadTask implements Runnable {
    public final int kind;
    public final VerifyCodePage page;

    public ReloadTask(VerifyCodePage verifyCodePage, int i) {
        this.kind = i;
        this.page = verifyCodePage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // ReplyHandler creates this with kind 0 and posts it only after a true result.
        switch (this.kind) {
            case 0:
                this.page.onReset();
                return;
            default:
                this.page.onReset();
                return;
        }
    }
}
