/*
 * Smooths a flat array of x,y landmark pairs over time: each update may store a new measurement,
 * predicts ahead along the last motion, then eases the shown points toward that target by a
 * time-based factor. reset must run before the first update, because update reads shown through
 * getShown, which throws while shown is unset. Times are nanoseconds taken from update's third
 * argument; the second is not read. The returned largest step tells callers when the points have
 * settled, and Float.MAX_VALUE signals that the point count changed and everything restarted.
 */
package vision;

import app.camera.AppHelper;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class LandmarkSmoother implements ValueTracker {
   /**
    * The only array this class owns and writes in place; x values sit at even indices, each y at
    * the next odd index.
    */
   public float[] shown;
   /**
    * Latest measurement held as the caller's own array, not a copy.
    */
   public float[] current;
   /**
    * Scratch array sized by reset; refilled from current on every update before any prediction is
    * added.
    */
   public float[] target;
   /**
    * Measurement before current, or null after reset; prediction needs it.
    */
   public float[] previous;
   public float[] measured;
   public long currentTime;
   public long previousTime;
   public long lastUpdateTime;

   /** Moves the shown points toward the (extrapolated) latest measurement and returns the largest step. */
   @Override
   public final float update(float[] landmarks, long timestamp, long confidence) {
      // A measurement of a different length restarts from it; a null measurement skips this and
      // only advances the easing.
      if (landmarks != null && landmarks.length != this.getShown().length) {
         this.reset(confidence, landmarks);
         return Float.MAX_VALUE;
      } else {
         // A backwards time is treated as no gap, which leaves the easing factor at 1 below.
         long elapsed = confidence - this.lastUpdateTime;
         if (elapsed < 0L) {
            elapsed = 0L;
         }

         double dtSeconds = (double)elapsed / (double)1000000000L;
         this.lastUpdateTime = confidence;
         if (landmarks != null) {
            float[] last = this.current;
            if (last == null) {
               Intrinsics.throwUninitializedPropertyAccessException("cur");
               last = null;
            }

            // History shifts only when a new measurement arrives, so null updates keep predicting
            // from the same two samples.
            this.previous = last;
            this.previousTime = this.currentTime;
            this.current = landmarks;
            this.currentTime = confidence;
            this.measured = landmarks;
         }

         float[] curr = this.current;
         if (curr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cur");
            curr = null;
         }

         float[] targetValues = this.target;
         if (targetValues == null) {
            Intrinsics.throwUninitializedPropertyAccessException("target");
            targetValues = null;
         }

         // Copying first makes the target equal the latest measurement whenever prediction is
         // skipped.
         System.arraycopy(curr, 0, targetValues, 0, curr.length);
         float[] prev = this.previous;
         if (prev != null) {
            long predictDt = this.currentTime - this.previousTime;
            if (predictDt > 0L && prev.length == curr.length) {
               // extrapolate along the last motion, looking ahead at most 70 ms
               long lookahead = confidence - this.currentTime;
               if (lookahead > 70000000L) {
                  lookahead = 70000000L;
               }

               // Example: samples at 0 and 33 ms and an update at 50 ms give lookahead 17 ms and a
               // fraction near 0.52, so each target lies about half a sample's motion past
               // current. An update bringing its own sample has lookahead 0 and adds no
               // prediction.
               double predictFraction = (double)lookahead / (double)predictDt;
               double predictFractionClamped = AppHelper.coerceInDouble(predictFraction, 1.2D);
               if (!(predictFractionClamped <= 0.0D)) {
                  for (int index = 0; index < curr.length; ++index) {
                     float[] out = this.target;
                     if (out == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("target");
                        out = null;
                     }

                     float value = curr[index];
                     out[index] = (float)((double)(value - prev[index]) * predictFractionClamped + (double)value);
                  }
               }
            }
         }

         float maxStep = 0.0F;
         float t = 1.0F;
         if (dtSeconds > 0.0D && Double.isFinite(dtSeconds)) {
            // Example: 16.7 ms since the last update gives t near 0.31, so points close 31% of
            // their gap; with no gap t stays 1 and they jump to the target.
            t = AppHelper.coerceInFloat((float)(1.0D - Math.exp(-dtSeconds / 0.045D)), 0.0F, 1.0F);
         }

         // Walks x,y pairs; an odd final value is never moved.
         for (int i = 0; i + 1 < this.getShown().length; i += 2) {
            int iY = i + 1;
            float[] out = this.target;
            if (out == null) {
               Intrinsics.throwUninitializedPropertyAccessException("target");
               out = null;
            }

            float stepX = (out[i] - this.getShown()[i]) * t;
            out = this.target;
            if (out == null) {
               Intrinsics.throwUninitializedPropertyAccessException("target");
               out = null;
            }

            float stepY = (out[iY] - this.getShown()[iY]) * t;
            if (Math.abs(stepX) > maxStep) {
               maxStep = Math.abs(stepX);
            }

            if (Math.abs(stepY) > maxStep) {
               maxStep = Math.abs(stepY);
            }

            this.getShown()[i] += stepX;
            this.getShown()[iY] += stepY;
         }

         return maxStep;
      }
   }

   @Override
   public final float[] getShown() {
      float[] var10000 = this.shown;
      if (var10000 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("shown");
         return null;
      } else {
         return var10000;
      }
   }

   @Override
   public final float[] getMeasured() {
      float[] var10000 = this.measured;
      if (var10000 == null) {
         Intrinsics.throwUninitializedPropertyAccessException("measured");
         return null;
      } else {
         return var10000;
      }
   }

   /**
    * Shown gets its own copy so easing never writes into data, while current and measured keep
    * data itself; with previous null, prediction waits for a second measurement.
    */
   public final void reset(long timestamp, float[] data) {
      this.measured = data;
      float[] localCopy = Arrays.copyOf(data, data.length);
      Intrinsics.checkNotNullExpressionValue(localCopy, "copyOf(...)");
      this.shown = localCopy;
      this.current = data;
      this.previous = null;
      this.currentTime = timestamp;
      this.previousTime = 0L;
      this.lastUpdateTime = timestamp;
      this.target = new float[data.length];
   }
}
