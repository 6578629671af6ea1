/*
 * Builds a lookup table that turns a CopySource ordinal into the case number a switch uses:
 * ordinal 2 maps to 1, ordinal 0 to 2 and ordinal 1 to 3.
 */
package app.gallery;

public abstract class SwitchMaps {
   public static final int[] $SwitchMap$app$gallery$CopySource;

   static {
      // The table is sized by values().length, so any ordinal not set here stays 0, which matches
      // no case.
      int[] var0 = new int[CopySource.values().length];
      try {
         var0[2] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         var0[0] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         var0[1] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$gallery$CopySource = var0;
      int[] var1 = new int[CopyResult.values().length];
      try {
         var1[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         var1[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         var1[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         var1[3] = 4;
      } catch (NoSuchFieldError e) {
      }
      int[] var2 = new int[PermissionState.values().length];
      try {
         var2[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         var2[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         var2[2] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
