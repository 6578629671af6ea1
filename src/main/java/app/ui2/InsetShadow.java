/*
 * Holds an inset shadow's vertical offset, spread and colour as an immutable value. Horizontal
 * offset and blur are not stored and appear as fixed 0.0 in toString and hashCode.
 */
package app.ui2;

import androidx.activity.m_2;

public final class InsetShadow {
   public final float y;
   public final float spread;
   public final int color;

   public InsetShadow(float y, float spread, int color) {
      this.y = y;
      this.spread = spread;
      this.color = color;
   }

   @Override
   public final String toString() {
      return m_2.p(new StringBuilder("InsetShadow(x=0.0, y=").append(this.y).append(", blur=0.0, spread=").append(this.spread).append(", color="), this.color, ")");
   }

   @Override
   public final int hashCode() {
      int result = Float.hashCode(0.0F) * 31;
      result = m_2.b(0.0F, m_2.b(this.y, result, 31), 31);
      result = m_2.b(this.spread, result, 31);
      return Integer.hashCode(this.color) + result;
   }

   @Override
   public final boolean equals(Object other) {
      // Equality compares y and spread with Float.compare, so two NaN values match and 0.0 differs
      // from -0.0; the colours must be exactly equal.
      if (this != other) {
         if (other instanceof InsetShadow) {
            InsetShadow shadow = (InsetShadow)other;
            if (Float.compare(this.y, shadow.y) == 0 && Float.compare(this.spread, shadow.spread) == 0 && this.color == shadow.color) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
