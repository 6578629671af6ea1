/*
 * Small view runnables of the app merged into one; the kind picks what runs. 21: the resend
 * countdown of the code page ticks: the link is brought up to date, and while seconds are left it
 * ticks again a second later.
 */
package androidx.fragment.app;

import app.ui3.VerifyCodePage;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 21: {
                VerifyCodePage page = (VerifyCodePage) target;
                page.updateResendButton();
                if (page.secondsLeft() > 0) {
                    page.postDelayed(this, 1000L);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("DispatchRunnable kind " + kind);
        }
    }
}
