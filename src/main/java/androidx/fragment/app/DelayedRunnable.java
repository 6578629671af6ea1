/*
 * Small view runnables posted by the app's views; the kind picks what runs. 4: ShotViewer's
 * hideControlsTask, posted when a video starts: while the video plays (overlayHidden) the play
 * control stays hidden.
 */
package androidx.fragment.app;

import app.gallery.ShotViewer;

public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                ShotViewer viewer = (ShotViewer) target;
                if (viewer.overlayHidden) {
                    viewer.playButton.setVisibility(8);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("DelayedRunnable kind " + kind);
        }
    }
}
