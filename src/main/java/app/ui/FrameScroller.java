/*
 * Drives a spring-based scroll animation for SnapScrollView2, one Spring step per Choreographer
 * frame. Each frame advances the spring by the elapsed time, scrolls the view to startScrollY plus
 * the spring's position, and posts itself again until the spring settles. Clearing running stops
 * the loop at the next frame.
 */
package app.ui;

import android.view.Choreographer;
import android.view.Display;

import app.camera.AppHelper;

/**
 * Пружинная доводка SnapScrollView2, шаг за шагом на кадрах Choreographer.
 */
public final class FrameScroller implements Choreographer.FrameCallback {

    public final SnapScrollView2 view;

    /**
     * Позиция прокрутки, от которой отсчитывается смещение пружины.
     */
    public final int startScrollY;

    public final Spring scroller;

    public long lastFrameNanos;

    /**
     * Cleared when the spring settles; it can also be cleared from outside to stop the loop
     * without posting again.
     */
    public boolean running = true;

    public FrameScroller(SnapScrollView2 view, int startScrollY, Spring scroller) {
        this.view = view;
        this.startScrollY = startScrollY;
        this.scroller = scroller;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) return;

        // Шаг времени ограничен 0,1 с; первый кадр берёт длительность кадра дисплея.
        final var view = this.view;
        final Display display = view.getDisplay();
        float refreshRate = 60f;
        if (display != null) {
            final float displayRate = display.getRefreshRate();
            // Values of 1 Hz or less are ignored and the 60 Hz default is kept.
            if (displayRate > 1f) {
                refreshRate = displayRate;
            }
        }
        final float frameSec = 1f / refreshRate;
        final var lastFrameNanos = this.lastFrameNanos;
        // With a 120 Hz display, the first frame steps by about 0.0083 s; a later 250 ms gap is
        // clamped to 0.1 s, so the spring never jumps by more than that.
        final float dt = lastFrameNanos == 0L
                ? frameSec
                : AppHelper.coerceInFloat((frameTimeNanos - lastFrameNanos) / 1e9f, 0f, 0.1f);
        this.lastFrameNanos = frameTimeNanos;

        final var scroller = this.scroller;
        scroller.advance(dt);
        if (scroller.isSettled(view.getResources().getDisplayMetrics().density)) {
            running = false;
            // The view's animator is cleared only if it is still this one, so a newer animation
            // started meanwhile is not lost.
            if (view.scrollAnimator == this) {
                view.scrollAnimator = null;
            }
            // When the spring settles, the view lands exactly on startScrollY.
            view.scrollTo(0, startScrollY);
        } else {
            // rint rounds half to even, so a position of 12.5 px scrolls by 12 and 13.5 by 14.
            view.scrollTo(0, startScrollY + (int) (float) Math.rint(scroller.position));
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
