/*
 * Keeps a video usage count: reset sets it to 0 and logs that when y.c_2.y accepts the CXCP tag,
 * while onEvent ignores every event.
 */
package app.camera.internal;

import android.util.Log;

public final class VideoUsageCounter implements UsageCounter {
   public final q3.b_2 videoUsage = i0.g_2.c(0);

   @Override
   public final void onEvent(VideoEvent event) {
   }

   @Override
   public final void reset() {
      this.videoUsage.a = 0;
      if (y.c_2.y("CXCP")) {
         Log.d("CXCP", "reset: videoUsage = 0");
      }
   }
}
