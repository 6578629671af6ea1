/*
 * Sets up and tears down a second EGL context for building programs. It shares objects with a
 * context supplied by the caller and carries the volatile flags and generation that the renderer's
 * builder callbacks read and write across threads. The constructor leaves display, context and
 * surface at their EGL none values, so release before initContext does nothing. initContext makes
 * the new context current on the calling thread, so it and release belong on the thread that
 * builds.
 */
package app.render;

import android.opengl.EGL14;
import android.os.HandlerThread;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Le contexte EGL du constructeur de programmes, partagé avec le contexte donné : sans surface quand
 * EGL_KHR_surfaceless_context est là, sinon sur un pbuffer de 1 x 1.
 */
public final class GlContext {
   public final BuilderCallbacks callbacks;
   public android.opengl.EGLContext context;
   public android.opengl.EGLDisplay display;
   public android.os.Handler handler;
   public HandlerThread thread;
   public android.opengl.EGLSurface surface;

   /**
    * Starts true, so building happens on the GL thread until something clears it; a failed link
    * check sets it back to true.
    */
   public volatile boolean buildOnGlThread;
   public volatile int generation;
   public volatile boolean linkCheckOk;
   public volatile boolean warned;

   public GlContext(BuilderCallbacks callbacks) {
      this.callbacks = callbacks;
      android.opengl.EGLDisplay noDisplay = EGL14.EGL_NO_DISPLAY;
      Intrinsics.checkNotNullExpressionValue(noDisplay, "EGL_NO_DISPLAY");
      this.display = noDisplay;
      android.opengl.EGLContext noContext = EGL14.EGL_NO_CONTEXT;
      Intrinsics.checkNotNullExpressionValue(noContext, "EGL_NO_CONTEXT");
      this.context = noContext;
      android.opengl.EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
      Intrinsics.checkNotNullExpressionValue(noSurface, "EGL_NO_SURFACE");
      this.surface = noSurface;
      this.buildOnGlThread = true;
   }

   public final void initContext(android.opengl.EGLDisplay eglDisplay, android.opengl.EGLContext sharedContext, int configId) {
      String queried = EGL14.eglQueryString(eglDisplay, 12373);
      String extensions = queried;
      // A null extension string is treated as empty, which simply selects the pbuffer path.
      if (queried == null) {
         extensions = "";
      }

      boolean surfaceless = StringsKt.contains(extensions, "EGL_KHR_surfaceless_context", false);
      int[] attribs;
      if (surfaceless) {
         // With the surfaceless extension, the config is chosen by the id the caller passed;
         // otherwise a fixed attribute list is used.
         attribs = new int[]{12328, configId, 12344};
      } else {
         attribs = new int[]{12352, 64, 12339, 1, 12324, 8, 12323, 8, 12322, 8, 12344};
      }

      android.opengl.EGLConfig[] configs = new android.opengl.EGLConfig[1];
      int[] numConfigs = new int[1];
      android.opengl.EGLConfig config = null;
      boolean chosen = EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0);
      // Only one config is requested; a failed call or zero matches leaves config null and ends in
      // the no config exception.
      if (chosen && numConfigs[0] >= 1) {
         config = configs[0];
      }

      if (config == null) {
         throw new IllegalStateException("no config");
      } else {
         android.opengl.EGLContext created = EGL14.eglCreateContext(
            eglDisplay, config, sharedContext, new int[]{12440, 3, 12344}, 0
         );
         // Failure is accepted both as null and as EGL_NO_CONTEXT, and the EGL error code goes
         // into the message in hex.
         if (created == null || created.equals(EGL14.EGL_NO_CONTEXT)) {
            throw new IllegalStateException(
               androidx.activity.m_2.z(
                  "shared context refused 0x", Integer.toHexString(EGL14.eglGetError())
               )
            );
         } else {
            // display and context are stored before the surface step, so if the pbuffer or
            // make-current step throws afterwards, release can still destroy the created context.
            this.display = eglDisplay;
            this.context = created;
            android.opengl.EGLSurface newSurface;
            if (surfaceless) {
               newSurface = EGL14.EGL_NO_SURFACE;
               Intrinsics.checkNotNullExpressionValue(newSurface, "EGL_NO_SURFACE");
            } else {
               android.opengl.EGLSurface pbuffer = EGL14.eglCreatePbufferSurface(
                  eglDisplay, config, new int[]{12375, 1, 12374, 1, 12344}, 0
               );
               newSurface = pbuffer;
               if (pbuffer == null) {
                  newSurface = EGL14.EGL_NO_SURFACE;
               }

               Intrinsics.checkNotNull(newSurface);
            }

            this.surface = newSurface;
            // In surfaceless mode EGL_NO_SURFACE is the intended surface, so only the pbuffer path
            // treats it as failure.
            if (!surfaceless && newSurface.equals(EGL14.EGL_NO_SURFACE)) {
               throw new IllegalStateException("no pbuffer");
            } else {
               newSurface = this.surface;
               if (!EGL14.eglMakeCurrent(eglDisplay, newSurface, newSurface, created)) {
                  throw new IllegalStateException(
                     androidx.activity.m_2.z(
                        "make current 0x", Integer.toHexString(EGL14.eglGetError())
                     )
                  );
               } else {
                  Log.i("QualaZa", "program builder: shared context made".concat(surfaceless ? " (surfaceless)" : " (pbuffer)"));
               }
            }
         }
      }
   }

   public final void release() {
      // display doubles as the initialised flag, and resetting it at the end makes a second
      // release a no-op.
      if (!Intrinsics.areEqual(this.display, EGL14.EGL_NO_DISPLAY)) {
         android.opengl.EGLDisplay current = this.display;
         android.opengl.EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
         // The context is unbound from this thread first, so the surface and context are not
         // destroyed while current.
         EGL14.eglMakeCurrent(current, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
         if (!Intrinsics.areEqual(this.surface, EGL14.EGL_NO_SURFACE)) {
            EGL14.eglDestroySurface(this.display, this.surface);
         }

         if (!Intrinsics.areEqual(this.context, EGL14.EGL_NO_CONTEXT)) {
            EGL14.eglDestroyContext(this.display, this.context);
         }

         EGL14.eglReleaseThread();
         android.opengl.EGLDisplay noDisplay = EGL14.EGL_NO_DISPLAY;
         Intrinsics.checkNotNullExpressionValue(noDisplay, "EGL_NO_DISPLAY");
         this.display = noDisplay;
         android.opengl.EGLContext noContext = EGL14.EGL_NO_CONTEXT;
         Intrinsics.checkNotNullExpressionValue(noContext, "EGL_NO_CONTEXT");
         this.context = noContext;
         android.opengl.EGLSurface resetSurface = EGL14.EGL_NO_SURFACE;
         Intrinsics.checkNotNullExpressionValue(resetSurface, "EGL_NO_SURFACE");
         this.surface = resetSurface;
      }
   }
}
