/*
 * Immutable pair of a position and an in-section flag with value equality: two targets are equal
 * exactly when both fields match. hashCode combines the flag hash times 31 with the position hash,
 * so it stays consistent with equals.
 */
package app.gallery;

public final class ReturnTarget {
   public final boolean inSection;
   public final int at;

   public ReturnTarget(int at, boolean inSection) {
      this.inSection = inSection;
      this.at = at;
   }

   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ReturnTarget) {
            ReturnTarget target = (ReturnTarget)other;
            if (this.inSection == target.inSection && this.at == target.at) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      return Boolean.hashCode(this.inSection) * 31 + Integer.hashCode(this.at);
   }

   public final String toString() {
      return "Return(inSection=" + this.inSection + ", at=" + this.at + ")";
   }
}
