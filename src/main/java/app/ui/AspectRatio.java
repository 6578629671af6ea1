/*
 * Defines the three aspect ratio choices, each pairing a display label with a ratio value, and
 * makes TALL the default.
 */
package app.ui;

public enum AspectRatio {
   TALL(0.0F, "9:16"),
   THREE_FOUR(0.75F, "3:4"),
   SQUARE(1.0F, "1:1");

   public static final GpuProbe Companion = new GpuProbe();
   public static final AspectRatio DEFAULT = TALL;
   public final String label;
   public final float ratio;

   private AspectRatio(float ratio, String label) {
      this.label = label;
      this.ratio = ratio;
   }
}
