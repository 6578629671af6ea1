/*
 * Turns the time between calls into a blend strength and passes the mask to MaskBlender.blend,
 * clearing the residual offsets each time.
 */
package vision;

import app.camera.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class MaskFader extends MaskBlender {
   public long lastNanos;

   @Override
   public final boolean updateMask(int width, byte[] mask, int timestampMs, int rotation, float offsetX, float offsetY, float scale, long confidence, long timestamp) {
      Intrinsics.checkNotNullParameter(mask, "mask");
      double dt;
      // Zero marks the first call, which gets no gap and so full strength.
      if (this.lastNanos == 0L) {
         dt = 0.0D;
      } else {
         long elapsed = timestamp - this.lastNanos;
         dt = elapsed >= 0L ? elapsed : 0L;
      }

      double dtSeconds = dt / (double)1000000000L;
      this.lastNanos = timestamp;
      // exponential smoothing with a 45 ms time constant; full strength on the first frame
      float t = 1.0F;
      // Example: 33 ms between frames gives t near 0.52.
      if (dtSeconds > 0.0D && Double.isFinite(dtSeconds)) {
         t = AppHelper.coerceInFloat((float)(1.0D - Math.exp(-dtSeconds / 0.045D)), 0.0F, 1.0F);
      }

      this.strength = t;
      this.residualX = 0.0F;
      this.residualY = 0.0F;
      // force is false, so handing over the same array again does not restart a fade.
      return this.blend(mask, this.strength, false);
   }
}
