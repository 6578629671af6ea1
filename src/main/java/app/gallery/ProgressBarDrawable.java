/*
 * Drawable with two variants fixed by the constructor. The no-arg one (kind 0) fills a strip from
 * the canvas origin, as wide as the bounds and size tall. The float one (kind 1) draws an
 * anti-aliased rounded bar centered in its bounds. Only kind 1 applies alpha and color filters to
 * its paint, and both report -3 (PixelFormat.TRANSLUCENT) as opacity.
 */
package app.gallery;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ProgressBarDrawable extends Drawable {
   public final int kind;
   public final Paint paint;
   public float size;

   public ProgressBarDrawable() {
      // size keeps its default 0 here, so the strip has no height until size is assigned.
      this.kind = 0;
      Paint paint = new Paint();
      paint.setColor(-16777216);
      this.paint = paint;
   }

   public ProgressBarDrawable(float size) {
      this.kind = 1;
      this.size = size;
      Paint paint = new Paint(1);
      paint.setColor(1727921661);
      this.paint = paint;
   }

   private final void applyFilter(ColorFilter filter) {
   }

   public final void draw(Canvas canvas) {
      switch(this.kind) {
      case 0:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
         canvas.drawRect(0.0F, 0.0F, (float)this.getBounds().width(), this.size, this.paint);
         break;
      default:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
         Rect bounds = this.getBounds();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
         // The bar is 40 × size wide and 4 × size tall, with a corner radius of half the height
         // for fully round ends; size 2 gives an 80 × 8 bar with radius 4.
         float width = this.size * (float)40;
         float height = this.size * 4.0F;
         float left = bounds.exactCenterX() - width / 2.0F;
         float centerY = bounds.exactCenterY();
         float radius = height / 2.0F;
         float top = centerY - radius;
         canvas.drawRoundRect(left, top, left + width, top + height, radius, radius, this.paint);
      }
   }

   public final int getOpacity() {
      switch(this.kind) {
      case 0:
         return -3;
      default:
         return -3;
      }
   }

   public final void setAlpha(int alpha) {
      switch(this.kind) {
      case 0:
         break;
      default:
         this.paint.setAlpha(alpha);
      }
   }

   public final void setColorFilter(ColorFilter filter) {
      switch(this.kind) {
      case 0:
         break;
      default:
         this.paint.setColorFilter(filter);
      }
   }

   private final void updateKind(int value) {
   }
}
