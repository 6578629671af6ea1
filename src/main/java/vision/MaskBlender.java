/*
 * Fades between segmentation masks of unsigned bytes in one of two modes chosen by hasMask.
 * Subclasses implement updateMask and pass a per-frame strength into blend, whose result says
 * whether another frame is still needed. With hasMask set, the newest mask is swapped in whole and
 * a frame budget counts down from 255; otherwise previousMask is moved toward each new mask in
 * place.
 */
package vision;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public abstract class MaskBlender {
   public byte[] currentMask;
   public byte[] previousMask;
   public int remainingFrames;
   public boolean hasMask;
   public int frameCount;
   public int updateCount;
   public float strength = 1.0F;
   public float appliedStrength = 1.0F;
   public float residualX;
   public float residualY;

   public abstract boolean updateMask(int width, byte[] mask, int timestampMs, int rotation, float offsetX, float offsetY, float scale, long confidence, long timestamp);

   /**
    * With hasMask set, swaps in the new mask and counts down the fade frames;
    * otherwise blends the stored mask toward the new one byte by byte.
    * Returns whether another frame is still needed.
    */
   public final boolean blend(byte[] mask, float strength, boolean force) {
      Intrinsics.checkNotNullParameter(mask, "mask");
      if (this.hasMask) {
         byte[] current = this.currentMask;
         ++this.frameCount;
         if (current != null && current.length == mask.length) {
            // Compares array identity, not contents: passing the same array again keeps the
            // countdown running unless force is set.
            if (force || mask != current) {
               this.currentMask = mask;
               ++this.updateCount;
               this.remainingFrames = 255;
            }

            this.appliedStrength = strength;
            int frames = this.remainingFrames;
            // Read before the countdown drops, so a call starting with more than one frame left
            // reports true even if it spends them all.
            boolean pending = frames > 1;
            int remaining = 0;
            if (frames > 0) {
               // Example: 255 frames at strength 0.31 drop ceil(78.55) = 79, leaving 176; each
               // call drops at least one frame and the count never goes below 0.
               int drop = (int)Math.ceil((double)(frames * strength - 0.5F));
               int left = frames - (drop >= 1 ? drop : 1);
               if (left >= 0) {
                  remaining = left;
               }
            }

            this.remainingFrames = remaining;
            return pending;
         } else {
            // A first mask, or one of a new size, is taken at full strength with no fade.
            this.currentMask = mask;
            ++this.updateCount;
            this.appliedStrength = 1.0F;
            this.remainingFrames = 0;
            return true;
         }
      } else {
         byte[] previous = this.previousMask;
         if (previous != null && previous.length == mask.length) {
            int maxDelta = 0;

            for(int index = 0; index < previous.length; ++index) {
               int prev = previous[index] & 255;
               int nv = mask[index] & 255;
               int step = nv - prev;
               // Example: stored 100, new 200 and strength 0.31 move the byte to 131.
               int rounded = Math.round((float)step * strength);
               // always move at least one step toward a differing value
               if (rounded == 0 && step != 0) {
                  rounded = step > 0 ? 1 : -1;
               }

               if (Math.abs(step) > maxDelta) {
                  maxDelta = Math.abs(step);
               }

               previous[index] = (byte)(prev + rounded);
            }

            // A gap of 1 is always closed by the minimum step, so it counts as done.
            return maxDelta > 1;
         } else {
            // A copy keeps the in-place blending out of the caller's array.
            byte[] copy = Arrays.copyOf(mask, mask.length);
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
            this.previousMask = copy;
            return true;
         }
      }
   }

   public float getStartValue() {
      return Float.NaN;
   }

   public float getEndValue() {
      return Float.NaN;
   }
}
