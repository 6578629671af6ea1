/*
 * One Runnable for three of the app's views, picked by kind: 5 ticks EmailCodePage's resend
 * countdown once a second until it reaches 0; 6 asks HeaderNoiseView for a frame when it shows
 * on screen (it is posted on resume, and the view renders only when asked); 7 advances ShutterButton's recording
 * progress and, at maxMillis, ends the recording as a tap would.
 */
package androidx.lifecycle;

import app.ui.EmailCodePage;
import app.ui.HeaderNoiseView;
import app.ui.ShutterButton;

import kotlin.jvm.functions.Function0;

public final class r_2 implements Runnable {
    public final int kind;
    public final Object target;

    public r_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                EmailCodePage page = (EmailCodePage) target;
                page.updateResendButton();
                if (page.secondsLeft() > 0) {
                    page.postDelayed(this, 1000L);
                }
                return;
            }
            case 6: {
                HeaderNoiseView view = (HeaderNoiseView) target;
                if (view.getShown() > 0f && view.getGlobalVisibleRect(view.visibleRect)) {
                    view.requestRender();
                }
                return;
            }
            default: {
                ShutterButton shutter = (ShutterButton) target;
                if (!shutter.recording) {
                    return;
                }
                if (System.currentTimeMillis() - shutter.recordStartMillis >= shutter.maxMillis) {
                    shutter.recording = false;
                    Function0 stopCallback = shutter.onVideoStop;
                    if (stopCallback != null) {
                        stopCallback.invoke();
                    }
                } else {
                    // About one display frame, so the progress arc sweeps smoothly.
                    shutter.handler.postDelayed(this, 16L);
                }
                shutter.invalidate();
                return;
            }
        }
    }
}
