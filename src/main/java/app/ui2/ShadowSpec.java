/*
 * Value object for a drop shadow's vertical offset and blur in dp and its alpha, read by
 * ShadowDrawable when it draws. toString labels it Spec.
 */
package app.ui2;

import androidx.activity.m_2;

// the horizontal offset is fixed at zero
public final class ShadowSpec {
   public final float dyDp;
   public final float blurDp;
   public final float alpha;

   public ShadowSpec(float dyDp, float blurDp, float alpha) {
      this.dyDp = dyDp;
      this.blurDp = blurDp;
      this.alpha = alpha;
   }

   @Override
   public final String toString() {
      return "Spec(dxDp=0.0, dyDp=" + this.dyDp + ", blurDp=" + this.blurDp + ", alpha=" + this.alpha + ")";
   }

   @Override
   public final int hashCode() {
      // The hash starts from the hash of a zero horizontal offset times 31, passes dyDp and then
      // blurDp with the running result to m_2.b, and adds alpha's hash.
      int result = Float.hashCode(0.0F) * 31;
      result = m_2.b(this.dyDp, result, 31);
      result = m_2.b(this.blurDp, result, 31);
      return Float.hashCode(this.alpha) + result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ShadowSpec) {
            ShadowSpec spec = (ShadowSpec)other;
            if (Float.compare(this.dyDp, spec.dyDp) == 0 && Float.compare(this.blurDp, spec.blurDp) == 0 && Float.compare(this.alpha, spec.alpha) == 0) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
