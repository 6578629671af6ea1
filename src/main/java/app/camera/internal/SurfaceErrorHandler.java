/*
 * Logs surface setup failures as one shared stateless callback. Null and CancellationException are
 * ignored, the rest is logged only when y.c_2.z() returns true, and Unit is always returned.
 */
package app.camera.internal;

import android.util.Log;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;

public final class SurfaceErrorHandler implements Function1 {
   public static final SurfaceErrorHandler instance = new SurfaceErrorHandler();

   @Override
   public final Object invoke(Object value) {
      Throwable error = (Throwable) value;
      if (error != null && !(error instanceof CancellationException) && y.c_2.z()) {
         Log.e("CXCP", "Surface setup error!", error);
      }
      return kotlin.Unit.INSTANCE;
   }
}
