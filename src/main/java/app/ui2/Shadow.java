/*
 * Immutable value for a drop shadow with vertical offset, blur and a colour int. There is no
 * horizontal offset field, so toString always prints x=0.0.
 */
package app.ui2;

import androidx.activity.m_2;

public final class Shadow {
   public final float y;
   public final float blur;
   public final int color;

   public Shadow(float y, float blur, int color) {
      this.y = y;
      this.blur = blur;
      this.color = color;
   }

   @Override
   public final String toString() {
      return m_2.p(new StringBuilder("Shadow(x=0.0, y=").append(this.y).append(", blur=").append(this.blur).append(", color="), this.color, ")");
   }

   @Override
   public final int hashCode() {
      int result = Float.hashCode(0.0F) * 31;
      result = m_2.b(this.y, result, 31);
      result = m_2.b(this.blur, result, 31);
      return Integer.hashCode(this.color) + result;
   }

   @Override
   public final boolean equals(Object other) {
      // Identical references return true at once; otherwise the other object must be a Shadow
      // whose y and blur match under Float.compare and whose colour int is equal.
      if (this != other) {
         if (other instanceof Shadow) {
            Shadow shadow = (Shadow)other;
            if (Float.compare(this.y, shadow.y) == 0 && Float.compare(this.blur, shadow.blur) == 0 && this.color == shadow.color) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
