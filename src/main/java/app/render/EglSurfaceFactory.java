/*
 * Creates and destroys GLSurfaceView window surfaces and feeds each creation outcome into
 * EglFallback's shared state.
 */
package app.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class EglSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
    @Override
    public final javax.microedition.khronos.egl.EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        EGLSurface surface = null;
        try {
            // An IllegalArgumentException is logged and treated like a failed surface instead of
            // escaping.
            surface = egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            Log.e("QualaZa", "eglCreateWindowSurface", e);
        }
        boolean ok = surface != null && surface != EGL10.EGL_NO_SURFACE;
        Context context = EglFallback.appContext;
        // When armed, each attempt replaces any pending fallbackTask with a new posting: at once
        // after a failure, or 3000 ms later after a success. In both cases surfaceOk and
        // lastSurfaceTime are set before it is queued.
        if (EglFallback.fallbackArmed) {
            EglFallback.surfaceOk = ok;
            EglFallback.lastSurfaceTime = SystemClock.elapsedRealtime();
            EglFallback.mainHandler.removeCallbacks(EglFallback.fallbackTask);
            if (!ok) {
                EglFallback.mainHandler.post(EglFallback.fallbackTask);
            } else {
                EglFallback.mainHandler.postDelayed(EglFallback.fallbackTask, 3000L);
            }
        }
        // The surface is returned even when null or EGL_NO_SURFACE, which leaves GLSurfaceView to
        // handle the failure.
        return surface;
    }

    @Override
    public final void destroySurface(EGL10 egl, EGLDisplay display, javax.microedition.khronos.egl.EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
