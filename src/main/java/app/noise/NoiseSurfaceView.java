/*
 * Hosts a translucent OpenGL ES 3 surface whose HeaderInkRenderer draws only when requestRender is
 * called, into a buffer half the view's size. The setters write the shown level, cover rect and
 * veil pixels straight into renderer fields, and setShown and applyHomeNoise request a frame only
 * when a value actually changes. onResume, onPause and window visibility changes all call
 * accumulateRenderTime, which runs renderTimer only while the page is both resumed and
 * window-visible. Attaching registers the preferences listener, and detaching unregisters it and
 * drops any queued redrawTask.
 */
package app.noise;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;

import app.ui.PlaceRect;
import app.ui2.ThemeColors2;

import com.qualaza.app.MainActivity;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Полноэкранная GL-поверхность с шумом главного экрана. Рендер рисует кадры только по
 * запросу ({@link #requestRender}); время рендера копится в {@link RenderTimer}, только пока
 * страница на виду.
 */
public final class NoiseSurfaceView extends GLSurfaceView {

    public Function1 onTitleInk;
    public Function0 onTitlePlain;
    public Function0 onFirstPicture;

    /**
     * Created once in the constructor, which passes it the same framesDrawn and renderTimer
     * instances that this view exposes.
     */
    public final HeaderInkRenderer renderer;

    /** Сколько кадров отрисовано. */
    public final AtomicLong framesDrawn = new AtomicLong();

    /** Таймер времени рендера: копится только пока страница на виду. */
    public final RenderTimer renderTimer = new RenderTimer();

    /** Страница на виду: между onResume и onPause. */
    public boolean resumed;

    public final AtomicReference pendingValue = new AtomicReference<>();

    public final SharedPreferences prefs;
    public final NoisePrefsListener prefsListener;

    public final CallbackRunnable frameTicker = new CallbackRunnable(this, 0);
    public final CallbackRunnable visibilityTicker = new CallbackRunnable(this, 1);
    public final CallbackRunnable sizeTicker = new CallbackRunnable(this, 2);

    public final Rect rect;

    public final androidx.fragment.app.g_2 redrawTask;

    public NoiseSurfaceView(MainActivity host) {
        super(host);

        // Таймер рендера начинается с паузой — идёт, только пока страница на виду.
        renderTimer.resumedAtNanos = -1L;

        // Density is halved, the same factor onSizeChanged applies to the buffer, and the shadow
        // alpha is scaled from 0–255 to 0–1, so an alpha of 128 gives about 0.502.
        renderer = new HeaderInkRenderer(
                host.getResources().getDisplayMetrics().density * 0.5f, framesDrawn, renderTimer,
                Color.alpha(ThemeColors2.shadowColor) / 255f,
                new androidx.camera.lifecycle.b_2(6, this),
                new PostCallable(this, 0),
                new PostCallable(this, 1));

        // Слой медиа-оверлея с прозрачным форматом поверхности.
        setZOrderMediaOverlay(true);

        // GLSurfaceView needs the client version and config chooser before setRenderer and throws
        // if they are set afterwards.
        setEGLContextClientVersion(3);
        // RGBA по 8 бит, без буферов глубины и трафарета.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        // A translucent format with an 8-bit alpha channel lets views behind the surface show
        // where the renderer writes transparent pixels.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setRenderer(renderer);
        // This must come after setRenderer, because the render thread exists only once a renderer
        // is set; WHEN_DIRTY limits drawing to frames asked for with requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        rect = new Rect();
        redrawTask = new androidx.fragment.app.g_2(6, this);

        // This is the same "qualaza" file HomeNoisePage opens; prefsListener is registered only
        // while the view is attached to a window.
        prefs = host.getSharedPreferences("qualaza", Context.MODE_PRIVATE);
        prefsListener = new NoisePrefsListener(this);
    }

    /**
     * Ставит рендеру палитру главного экрана (сейчас всегда вариант №1).
     */
    public final void applyHomeNoise() {

        prefs.getInt("homeNoise", -1);
        NoiseStyle next = NoiseStyles.findStyle(1);
        Objects.requireNonNull(next);

        // The comparison is by identity, so getting the same object back from the static list
        // means no change and no frame request.
        if (renderer.palette == next) return;

        renderer.palette = next;
        requestRender();
    }

    /** Сколько кадров шумовой поверхности отрисовано. */
    public final long getFramesDrawn() {
        return framesDrawn.get();
    }

    public final Function0 getOnFirstPicture$app_siteRelease() {
        return onFirstPicture;
    }

    public final void setOnFirstPicture$app_siteRelease(Function0 cb) {
        onFirstPicture = cb;
    }

    public final Function1 getOnTitleInk$app_siteRelease() {
        return onTitleInk;
    }

    public final void setOnTitleInk$app_siteRelease(Function1 cb) {
        onTitleInk = cb;
    }

    public final Function0 getOnTitlePlain$app_siteRelease() {
        return onTitlePlain;
    }

    public final void setOnTitlePlain$app_siteRelease(Function0 cb) {
        onTitlePlain = cb;
    }

    public final void setCoverVeilPx$app_siteRelease(int px) {
        renderer.coverPixels = px;
    }

    public final void setTitlePlace$app_siteRelease(PlaceRect r) {
        renderer.coverRect = r;
    }

    public final float getShown() {
        return renderer.shown;
    }

    public final float getShownDrawn() {
        return renderer.lastShown;
    }

    public final int getCoverVeilPx$app_siteRelease() {
        return renderer.coverPixels;
    }

    public final PlaceRect getTitlePlace$app_siteRelease() {
        return renderer.coverRect;
    }

    /**
     * Меняет «проявленность» и просит перерисовать кадр, если она изменилась.
     */
    public final void setShown(float shown) {
        // This is an exact float comparison, so setting the same value again costs no frame.
        if (renderer.shown == shown) return;
        renderer.shown = shown;
        requestRender();
    }

    @Override public final void onPause() {
        removeCallbacks(redrawTask);
        // resumed is cleared before accumulateRenderTime so that the call takes the pause branch
        // and adds the elapsed time to accumulatedNanos.
        resumed = false;
        accumulateRenderTime();
        super.onPause();
    }

    @Override public final void onResume() {
        super.onResume();
        applyHomeNoise();
        // resumed must be true before accumulateRenderTime so the clock starts; if the window is
        // not visible yet, the later onWindowVisibilityChanged call starts it.
        resumed = true;
        accumulateRenderTime();
        // Removing the task before posting it keeps at most one redrawTask queued, even when
        // onResume runs repeatedly.
        removeCallbacks(redrawTask);
        post(redrawTask);
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    }

    @Override public final void onDetachedFromWindow() {
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        removeCallbacks(redrawTask);
        super.onDetachedFromWindow();
    }

    @Override public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // This runs for every visibility change and leaves it to accumulateRenderTime to start or
        // stop the clock.
        accumulateRenderTime();
    }

    /**
     * Repeated calls change nothing, because resumedAtNanos is set only while it is negative and
     * time is added only while it is non-negative. For example, resuming at 1,000 ns and pausing
     * at 4,000 ns adds 3,000 ns and resets resumedAtNanos to -1.
     */
    public final void accumulateRenderTime() {
        long now = System.nanoTime();
        if (resumed && getWindowVisibility() == VISIBLE) synchronized (renderTimer) {
            // страница вернулась на виду: часы бегут с этого момента.
            if (renderTimer.resumedAtNanos < 0) renderTimer.resumedAtNanos = now;
            return;
        }

        // страница ушла с виду: добавляем время с последнего снятия с паузы и ставим на паузу.
        synchronized (renderTimer) {
            if (renderTimer.resumedAtNanos >= 0) {
                // Math.max keeps a negative difference from lowering the total.
                renderTimer.accumulatedNanos += Math.max(0, now - renderTimer.resumedAtNanos);
                renderTimer.resumedAtNanos = -1;
            }
        }
    }

    /**
     * Буфер поверхности — половина размера view.
     */
    @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080x2340 view gets a 540x1170 buffer. The max(1, …) keeps a 1-pixel side from turning
        // into 0, and sizes of zero are skipped entirely.
        if (w > 0 && h > 0) getHolder().setFixedSize(Math.max(1, (int) (w * 0.5f)), Math.max(1, (int) (h * 0.5f)));
    }

}
