/*
 * Coroutine body that sets the resume mode on a UseCaseCamera's state unless the camera is already
 * closed. d builds a fresh copy through j with the same camera and flag and runs it at once with
 * Unit, and k does the actual work.
 */
package app.camera.internal;

import android.util.Log;

public final class ResumeModeCoroutine extends y2.g_2 implements g3.p_2 {
   public final UseCaseCamera camera;
   public final boolean resumeMode;

   public ResumeModeCoroutine(w2.c_2 continuation, UseCaseCamera camera, boolean resumeMode) {
      super(2, continuation);
      this.camera = camera;
      this.resumeMode = resumeMode;
   }

   @Override
   public final Object d(Object scope, Object continuation) {
      ResumeModeCoroutine coroutine = (ResumeModeCoroutine) j((r3.v_2) scope, (w2.c_2) continuation);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      coroutine.k(unit);
      return unit;
   }

   @Override
   public final w2.c_2 j(Object value, w2.c_2 continuation) {
      return new ResumeModeCoroutine(continuation, this.camera, this.resumeMode);
   }

   @Override
   public final Object k(Object result) {
      i0.g_2.y(result);
      // A closed camera is left untouched. The note is logged only when y.c_2.y accepts the CXCP
      // tag.
      if (this.camera.closed.isClosed()) {
         if (y.c_2.y("CXCP")) {
            Log.d("CXCP", "UseCaseCamera is closed before setActiveResumeMode, skipping setup.");
         }
      } else {
         v.b_2 resources = this.camera.resources.get();
         boolean mode = this.resumeMode;
         s.i0_2 state = resources.g;
         // The flag is written while holding state.q, so the write is ordered with any other code
         // that locks state.q.
         synchronized (state.q) {
            state.r_3 = mode;
         }
      }
      return kotlin.Unit.INSTANCE;
   }
}
