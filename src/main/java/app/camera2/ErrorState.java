/*
 * Value object for an error state that carries the last CameraError, which may be null. Two
 * instances are equal when their errors match under areEqual. The hash is the error's code, or 0
 * when there is no error. toString prints, for example, Error(lastCameraError=null).
 */
package app.camera2;

import app.errors.CameraError;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorState implements CameraStateError {

   public final CameraError lastCameraError;

   public ErrorState(CameraError lastCameraError) {
      this.lastCameraError = lastCameraError;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      same: {
         if (this != other) {
            if (other instanceof ErrorState) {
               if (Intrinsics.areEqual(this.lastCameraError, ((ErrorState) other).lastCameraError)) {
                  break same;
               }
            }

            return false;
         }
      }

      equal = true;
      return equal;
   }

   @Override
   public final int hashCode() {
      CameraError error = this.lastCameraError;
      int hash;
      if (error == null) {
         hash = 0;
      } else {
         // Only the code feeds the hash, so errors with the same code land in the same bucket.
         hash = Integer.hashCode(error.code);
      }

      return hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Error(lastCameraError=");
      builder.append(this.lastCameraError);
      builder.append(")");
      return builder.toString();
   }
}
