/*
 * Draws a horizontal strip of drawables centred on a fractional scroll position, clipped to a
 * pill-shaped rounded rect that is rebuilt on every size change. For each item, its size, alpha
 * and x position come from its distance to scrollPos. The item within half a unit of scrollPos is
 * drawn at full scale, and the others at sideScale.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.qualaza.app.MainActivity;

import java.util.HashMap;
import java.util.List;

public final class CarouselView extends View {
   public final Path clipPath = new Path();
   public final RectF clipRect = new RectF();
   public Object items = kotlin.collections.CollectionsKt.emptyList();
   public final HashMap cache = new HashMap();
   public float scrollPos;
   public float sideScale;

   public CarouselView(MainActivity activity) {
      super(activity);
      // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip this view.
      this.setImportantForAccessibility(2);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      List drawables = (List)this.items;
      if(!drawables.isEmpty() && this.getWidth() > 0) {
         int saveCount = canvas.save();
         canvas.clipPath(this.clipPath);
         float centerX = (float)this.getWidth() / 2.0F;
         float centerY = LayoutUtils.dpToPx(this, 24.0F);
         int index = 0;

         for(int size = drawables.size(); index < size; ++index) {
            // With scrollPos 1.3, item 1 sits at -0.3 and gets scale 1.0, while item 2 at 0.7 gets
            // sideScale.
            float offset = (float)index - this.scrollPos;
            float scale;
            if(Math.abs(offset) < 0.5F) {
               scale = 1.0F;
            } else {
               scale = this.sideScale;
            }

            // Fade out with distance from the center, fully hidden past 1.44
            float fade = Math.abs(offset);
            // Fade drops linearly from 1 at the centre to 0.5 at distance 1, then from 0.5 to 0
            // over 1..1.44. For example, distance 1.22 gives 0.22*0.5/0.44 = 0.25.
            if(fade <= 1.0F) {
               fade = 1.0F - fade * 0.5F;
            } else {
               fade = (1.44F - fade) * 0.5F / 0.44000006F;
               if(fade < 0.0F) {
                  fade = 0.0F;
               }
            }

            float alpha = fade * scale;
            // Items below 1% alpha are skipped entirely.
            if(!(alpha < 0.01F)) {
               float distance = Math.abs(offset);
               if(distance > 1.0F) {
                  distance = 1.0F;
               }

               // Icons shrink from 32 dp at the centre to 22 dp at distance 1 or more. x shifts 50
               // dp per unit of offset from the view's centre, and every icon is centred 24 dp
               // from the top.
               float iconSize = LayoutUtils.dpToPx(this, 32.0F - distance * 10.0F);
               float half = iconSize / 2.0F;
               float x = LayoutUtils.dpToPx(this, offset * 50.0F) + centerX;
               Drawable drawable = (Drawable)drawables.get(index);
               drawable.setBounds((int)(x - half), (int)(centerY - half), (int)(x + half), (int)(half + centerY));
               drawable.setAlpha((int)(alpha * 255.0F));
               drawable.draw(canvas);
            }
         }

         canvas.restoreToCount(saveCount);
      }

   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      Path path = this.clipPath;
      path.reset();
      float h = (float)height;
      RectF rect = this.clipRect;
      rect.set(0.0F, 0.0F, (float)width, h);
      // Using half the height as the corner radius gives fully round ends.
      h /= 2.0F;
      path.addRoundRect(rect, h, h, Path.Direction.CW);
   }
}
