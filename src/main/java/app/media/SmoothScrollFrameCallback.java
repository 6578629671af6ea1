/*
 * Drives a spring frame by frame on the Choreographer and moves the owner's swipe offset until the
 * spring settles. Each frame, doFrame advances the spring by the time since the last frame, then
 * either finishes or applies the new position and schedules itself again. The owner can see or
 * cancel the run through its snapAnimation field and the running flag.
 */
package app.media;

import android.view.Choreographer;
import android.view.Display;

public final class SmoothScrollFrameCallback implements Choreographer.FrameCallback {
    public long lastFrameTime = 0;
    public final PackCoverView owner;
    public final float speed;
    public final app.ui.Spring scroller;
    public final ZoomTask onFinish;
    /**
     * Setting this to false stops the loop, because doFrame then returns without posting another
     * callback.
     */
    public boolean running = true;

    public SmoothScrollFrameCallback(PackCoverView packCoverView, float f, app.ui.Spring spring, ZoomTask zoomTask) {
        this.owner = packCoverView;
        this.speed = f;
        this.scroller = spring;
        this.onFinish = zoomTask;
    }

    @Override
    public final void doFrame(long j) {
        if (!this.running) {
            return;
        }
        PackCoverView packCoverView = this.owner;
        Display display = packCoverView.getDisplay();
        // The first frame has no previous timestamp, so it steps by one display refresh period, or
        // 1/60 s when the rate is unknown.
        float fDoubleValue = 60.0f;
        if (display != null) {
            float refreshRate = display.getRefreshRate();
            if (refreshRate > 1.0f) {
                fDoubleValue = refreshRate;
            }
        }
        float fCoerceInFloat = 1.0f / fDoubleValue;
        long j2 = this.lastFrameTime;
        if (j2 != 0) {
            // Frame times are in nanoseconds; 16,666,667 ns gives about 0.0167 s, and a 500 ms
            // stall is capped at 0.1 s.
            fCoerceInFloat = c0.d_2.x(((float) (j - j2)) / 1.0E9f, 0.0f, 0.1f);
        }
        this.lastFrameTime = j;
        this.scroller.advance(fCoerceInFloat);
        if (this.scroller.isSettled(packCoverView.getResources().getDisplayMetrics().density)) {
            this.running = false;
            // snapAnimation is cleared only if it still points to this callback, so a newer
            // animation is left in place.
            if (packCoverView.snapAnimation == this) {
                packCoverView.snapAnimation = null;
            }
            this.onFinish.invoke();
            return;
        }
        // The spring's position is added to speed to give the swipe offset shown on screen.
        packCoverView.setSwipeOffset(this.speed + this.scroller.position);
        Choreographer.getInstance().postFrameCallback(this);
    }
}
