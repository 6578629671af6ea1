/*
 * Hosts the header noise renderer in a translucent GL surface layered as a media overlay. It
 * redraws only on request and renders at half the view's size. setShown passes the fade value to
 * the renderer and asks for a frame only when the value changes. The frame counter and the shown
 * values let callers check what has been drawn.
 */
package app.ui;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;

import com.qualaza.app.MainActivity;

import java.util.concurrent.atomic.AtomicLong;

public final class HeaderNoiseView extends GLSurfaceView {

    public final HeaderNoiseRenderer renderer;

    public final Rect visibleRect;

    public final androidx.lifecycle.r_2 hideRunnable;

    public HeaderNoiseView(MainActivity activity) {
        super(activity);

        float density = activity.getResources().getDisplayMetrics().density;
        // Density is halved to match the half-size buffer, which keeps the renderer's cell size in
        // dp.
        renderer = new HeaderNoiseRenderer(density * (RENDER_SCALE / 100f), frameCounter);
        setZOrderMediaOverlay(true);

        setEGLContextClientVersion(3);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        visibleRect = new Rect();
        hideRunnable = new androidx.lifecycle.r_2(6, this);
    }

    public final void setShown(float value) {
        if (renderer.shown == value) {
            return;
        }
        renderer.shown = value;
        requestRender();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing the runnable before posting it leaves at most one pending copy. Pause and
        // detach remove it as well.
        removeCallbacks(hideRunnable);
        post(hideRunnable);
    }

    @Override
    public final void onPause() {
        removeCallbacks(hideRunnable);
        super.onPause();
    }

    @Override
    public final void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // For example, a 1080 by 300 view gets a 540 by 150 buffer. The max calls keep a 1 px view
        // from getting a size of 0.
        int bufferWidth = (int) (w * (RENDER_SCALE / 100f));
        int bufferHeight = (int) (h * (RENDER_SCALE / 100f));
        getHolder().setFixedSize(Math.max(1, bufferWidth), Math.max(1, bufferHeight));
    }

    public final AtomicLong frameCounter = new AtomicLong();

    public final long getFramesDrawn() {
        return frameCounter.get();
    }

    public final float getShown() {
        return renderer.shown;
    }

    public final float getShownDrawn() {
        return renderer.shownDrawn;
    }

    private static final float RENDER_SCALE = 50f;
}
