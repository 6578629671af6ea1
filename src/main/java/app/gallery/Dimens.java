/*
 * Holds one shared float, bannerHeight, set to 106 in the static block.
 */
package app.gallery;

public abstract class Dimens {
   public static final float bannerHeight;

   static {
      bannerHeight = 106.0F;
   }
}
