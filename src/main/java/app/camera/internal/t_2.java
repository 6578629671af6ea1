/*
 * Runs on the UI thread once a shared video's duration is known (ShareUriTask kind 4): the same
 * step as s.r_2 (BackgroundTask's), which it hands on to.
 */
package app.camera.internal;

import android.net.Uri;

import com.qualaza.app.MainActivity;

public final class t_2 implements Runnable {
    private final s.r_2 step;

    public t_2(long durationMs, MainActivity activity, Uri uri, String type) {
        this.step = new s.r_2(durationMs, activity, uri, type);
    }

    @Override
    public final void run() {
        step.run();
    }
}
