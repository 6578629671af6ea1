/*
 * Immutable value of four fields: a supported flag, an index, an android Range and a Rational
 * step. equals, hashCode and toString each cover all four fields, so two instances built from
 * equal values compare equal and hash alike.
 */
package app.camera;

import android.util.Range;
import android.util.Rational;

public final class EvCompValue {
   public final boolean supported;
   public final int index;
   public final Range range;
   public final Rational step;

   public EvCompValue(boolean supported, int index, Range range, Rational step) {
      // A null range or step fails here at construction, which is why hashCode can call
      // range.hashCode() and step.hashCode() without null checks.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(range, "range");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(step, "step");
      this.supported = supported;
      this.index = index;
      this.range = range;
      this.step = step;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EvCompValue)) {
         return false;
      } else {
         EvCompValue that = (EvCompValue)other;
         if (this.supported != that.supported) {
            return false;
         } else if (this.index != that.index) {
            return false;
         } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.range, that.range)) {
            return false;
         } else {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.step, that.step);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds the fields in declaration order with multiplier 31. For example, supported=true
      // (1231) and index=2 give 1231*31+2 = 38163, which is then multiplied by 31 and added to the
      // range hash, and once more for the step.
      return ((Boolean.hashCode(this.supported) * 31 + Integer.hashCode(this.index)) * 31 + this.range.hashCode()) * 31 + this.step.hashCode();
   }

   @Override
   public final String toString() {
      return "EvCompValue(supported=" + this.supported + ", index=" + this.index + ", range=" + this.range + ", step=" + this.step + ")";
   }
}
