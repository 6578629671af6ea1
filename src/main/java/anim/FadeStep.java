/*
 * One frame of a fade-in that began at startedAt (uptime ms): sets the view's alpha from the time
 * gone by and asks for the next frame until the fade is done. The length is not given by the
 * callers; DURATION_MS is this file's own.
 */
package anim;

import android.os.SystemClock;

public final class FadeStep implements Runnable {
    private static final long DURATION_MS = 200L;
    public final long startedAt;
    public final FadeState state;

    public FadeStep(long startedAt, FadeState state) {
        this.startedAt = startedAt;
        this.state = state;
    }

    @Override
    public void run() {
        float f = Math.min(1.0f, (SystemClock.uptimeMillis() - this.startedAt) / (float) DURATION_MS);
        this.state.view.setAlpha(f);
        if (f < 1.0f) {
            this.state.view.postOnAnimation(this);
        }
    }
}
