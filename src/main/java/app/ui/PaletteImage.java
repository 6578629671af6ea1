/*
 * Width, height and one palette index byte per pixel, read by the ink fill code in
 * AsyncEditorAction.
 */
package app.ui;

public final class PaletteImage {
   public final int width;
   public final int height;
   public final byte[] pixels;

   public PaletteImage(byte[] pixels, int width, int height) {
      this.width = width;
      this.height = height;
      this.pixels = pixels;
   }
}
