/*
 * Draws a blurred black rounded rectangle as a drop shadow, shifted down by the spec's dyDp times
 * scale and blurred according to blurDp. The paint and its blur filter are kept between draws.
 * lastBlur records the filter's radius, so a new BlurMaskFilter is built only when that radius
 * changes.
 */
package app.ui2;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.common.AppSettings;
import kotlin.jvm.internal.Intrinsics;

public final class ShadowDrawable extends Drawable {
   public final ShadowSpec spec;
   public final float scale;
   public final float radius;
   public final Paint paint;
   public float lastBlur;

   public ShadowDrawable(ShadowSpec spec, float scale, float radius) {
      super();
      Intrinsics.checkNotNullParameter(spec, "spec");
      this.spec = spec;
      this.scale = scale;
      this.radius = radius;
      this.paint = new Paint(1);
      // -1 can never equal a computed radius, which is at least 0.01, so the first draw always
      // installs a filter.
      this.lastBlur = -1.0F;
   }

   @Override
   public final void draw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Rect b = this.getBounds();
      Intrinsics.checkNotNullExpressionValue(b, "getBounds(...)");
      if (!b.isEmpty()) {
         float l = (float)b.left;
         float t = (float)b.top;
         float r = (float)b.right;
         float bt = (float)b.bottom;
         ShadowSpec shadow = this.spec;
         float rLeft = this.radius;
         // a negative radius means fully rounded ends
         if (rLeft < 0.0F) {
            rLeft = Math.min(r - l, bt - t) / 2.0F;
         }

         float sdx = 0.0F * this.scale;
         float sdy = shadow.dyDp * this.scale;
         // converts the blur size into a BlurMaskFilter radius
         float spread = (shadow.blurDp / 2.0F * this.scale - 0.5F) / 0.57735F;
         // Example: blurDp 8 at scale 2 gives (8 - 0.5) / 0.57735 ≈ 12.99. blurDp 0 would give a
         // negative value, so it is clamped to a small positive radius.
         if (spread < 0.01F) {
            spread = 0.01F;
         }

         // Example: alpha 0.25 gives 63.75, which rounds to 64.
         int a = AppSettings.roundToInt(shadow.alpha * 255.0F);
         if (this.lastBlur != spread) {
            this.paint.setMaskFilter(new BlurMaskFilter(spread, BlurMaskFilter.Blur.NORMAL));
            this.lastBlur = spread;
         }

         this.paint.setColor(Color.argb(a, 0, 0, 0));
         canvas.drawRoundRect(l + sdx, t + sdy, r + sdx, bt + sdy, rLeft, rLeft, this.paint);
      }
   }

   @Override
   public final void setAlpha(int alpha) {
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
   }

   @Override
   public final int getOpacity() {
      return -3;
   }
}
