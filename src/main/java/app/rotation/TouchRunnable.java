/*
 * Posted task acting on a ScreenTransition: kind 0 marks it cancelled, and any other kind records
 * when a held touch was released.
 */
package app.rotation;

import android.os.SystemClock;

public final class TouchRunnable implements Runnable {
    public final int kind;
    public final ScreenTransition owner;

    public TouchRunnable(ScreenTransition owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.cancelled = true;
                return;
            default:
                TouchRecord state = owner.state;
                long now = SystemClock.uptimeMillis();
                // A negative releaseTime means no release yet, so only the first release while the
                // state is HELD is kept.
                if (state.state == TouchState.HELD && state.releaseTime < 0) {
                    state.releaseTime = now;
                }
                return;
        }
    }
}
