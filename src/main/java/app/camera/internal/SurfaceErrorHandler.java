package app.camera.internal;

import android.util.Log;

import java.util.concurrent.CancellationException;

public final class SurfaceErrorHandler implements g3.l_2 {
   public static final SurfaceErrorHandler instance = new SurfaceErrorHandler();

   @Override
   public final Object g(Object value) {
      Throwable error = (Throwable) value;
      // A null error and a cancellation are not logged. Other errors are logged only when
      // y.c_2.z() holds.
      if (error != null && !(error instanceof CancellationException) && y.c_2.z()) {
         Log.e("CXCP", "Surface setup error!", error);
      }
      return kotlin.Unit.INSTANCE;
   }
}
