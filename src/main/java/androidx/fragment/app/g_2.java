/*
 * Several small view runnables of the app merged into one; the kind picks the view and what is
 * done to it. 6: the noise surface draws a frame (it draws only on request). 12: the card grid
 * lays out again after a card is lifted. 20: the countdown ring redraws each frame while its
 * fader's timer still runs. 22: the record button redraws each frame while it records.
 */
package androidx.fragment.app;

import android.opengl.GLSurfaceView;
import android.view.View;

import app.overlay.RecordButton;
import app.ui2.CountdownRingView;

public final class g_2 implements Runnable {
    public final int kind;
    public final Object target;

    public g_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((GLSurfaceView) target).requestRender();
                return;
            case 12:
                ((View) target).requestLayout();
                return;
            case 20: {
                CountdownRingView ring = (CountdownRingView) target;
                ring.invalidate();
                if (ring.motion.timer.remaining() > 0L) {
                    ring.postOnAnimation(this);
                }
                return;
            }
            case 22: {
                RecordButton button = (RecordButton) target;
                if (button.recording) {
                    button.invalidate();
                    button.postOnAnimation(this);
                }
                return;
            }
            default:
                // Kind 5 (DragLiftController's frame step) is not known yet.
                throw new IllegalArgumentException("g_2 kind " + kind);
        }
    }
}
