/*
 * Holds the colour lookup table and mutable shader state for filling a LeadingTextView with
 * palette ink. The ink code in AsyncEditorAction writes shader, failed and the source size, then
 * calls fitShader to stretch the shader across the view.
 */
package app.ui;

import android.graphics.BitmapShader;
import android.graphics.Matrix;

import app.camera.AppHelper;
import app.ui2.LeadingTextView;

public final class PaletteShader {
    public final LeadingTextView view;
    public final int[] palette;
    public BitmapShader shader;
    public boolean failed;
    public int sourceWidth;
    public int sourceHeight;
    public final Matrix matrix;

    public PaletteShader(LeadingTextView view, int color) {
      this.view = view;
      int[] colors = new int[256];

      // Builds 256 opaque colours: each channel comes from ItemUtils.blendChannel on the base
      // colour and the level, and -16777216 (0xFF000000) sets alpha to 255.
      for (int index = 0; index < 256; index += 1) {
         // index already lies in 0..255, so this clamp never changes it.
         int level = AppHelper.coerceInInt(index, 0, 255);
         int red = ItemUtils.blendChannel(color, level, 16);
         int green = ItemUtils.blendChannel(color, level, 8);
         int blue = ItemUtils.blendChannel(color, level, 0);
         colors[index] = blue | green << 8 | red << 16 | -16777216;
      }
      this.palette = colors;
      this.matrix = new Matrix();
      this.view.getPaint().setFilterBitmap(true);
   }

   public final void fitShader(BitmapShader shader) {
      // Skipped while either size is zero, which also avoids dividing by zero; the matrix then
      // keeps its last value.
      if (this.sourceWidth > 0 && this.sourceHeight > 0) {
         LeadingTextView view = this.view;
         if (view.getWidth() > 0 && view.getHeight() > 0) {
            // Separate x and y scales stretch the image to the view without keeping its aspect
            // ratio; a 100x20 source in a 300x40 view scales by 3 and 2.
            float scaleX = (float)view.getWidth() / (float)this.sourceWidth;
            float scaleY = (float)view.getHeight() / (float)this.sourceHeight;
            Matrix matrix = this.matrix;
            matrix.setScale(scaleX, scaleY);
            // TextView draws its text after moving the canvas by these paddings, so shifting back
            // by them lines the image up with the view's edges.
            matrix.postTranslate(-(float)view.getCompoundPaddingLeft(), -(float)view.getExtendedPaddingTop());
            shader.setLocalMatrix(matrix);
         }
      }
   }
}
