/*
 * A FrameLayout tile identified by a string key, also set as its view tag, holding references to
 * content, cross and outline views and a list of quiet views, all filled in from outside. reset
 * removes content and cross from the layout and clears quiet, but only once built has been set to
 * true by the caller, since this class never sets it. setLifted hides content and cross by alpha
 * and shows the outline. fadeQuiet toggles the quiet views and the cross in opposite directions,
 * animating only while the tile is on screen.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.camera.AppHelper;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TileFrame extends FrameLayout {
   public final String key;
   public final ArrayList quiet;
   public boolean built;
   public View content;
   public Function0 fill;
   public View cross;
   public View outline;
   public int mediaHeight;

   public TileFrame(Context context, String key) {
      super(context);
      Intrinsics.checkNotNullParameter(key, "key");
      this.key = key;
      this.quiet = new ArrayList();
      // Clipping is turned off so children being scaled or moved by the visibility animations can
      // draw outside the tile's bounds.
      this.setClipChildren(false);
      this.setClipToPadding(false);
      this.setTag(key);
   }

   /**
    * A null view is ignored. Without animation the view snaps to its final visibility and every
    * alpha, scale and translation left by an earlier animation is reset. With animation, showing
    * uses animateIn, and hiding uses animateOutScale only when the view is currently VISIBLE (0);
    * otherwise it just takes hiddenVisibility.
    */
   public static void animateVisibility(View view, boolean show, boolean animated, int hiddenVisibility, float scale) {
      if (view != null) {
         if (!animated) {
            // Cancels any running animation first, so it cannot overwrite the values set below.
            view.animate().cancel();
            view.setVisibility(show ? 0 : hiddenVisibility);
            view.setAlpha(1.0F);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
            view.setTranslationY(0.0F);
         } else if (show) {
            AppHelper.animateIn(view, 160L, 0.0F, scale, 0L, 8);
         } else if (view.getVisibility() == 0) {
            AppHelper.animateOutScale(view, 0L, 0.0F, 0.0F, hiddenVisibility, null, 23);
         } else {
            view.setVisibility(hiddenVisibility);
         }
      }
   }

   public final boolean getBuilt() {
      return this.built;
   }

   public final View getContent() {
      return this.content;
   }

   public final View getCross() {
      return this.cross;
   }

   public final Function0 getFill() {
      return this.fill;
   }

   public final String getKey() {
      return this.key;
   }

   public final int getMediaHeight() {
      return this.mediaHeight;
   }

   public final View getOutline() {
      return this.outline;
   }

   public final ArrayList<View> getQuiet() {
      return this.quiet;
   }

   /**
    * Does nothing unless built is true, and clears the flag so a second call is a no-op.
    */
   public final void reset() {
      if (this.built) {
         this.built = false;
         View content = this.content;
         if (content != null) {
            this.removeView(content);
         }

         View cross = this.cross;
         if (cross != null) {
            this.removeView(cross);
         }

         this.content = null;
         this.cross = null;
         // outline and fill are not cleared, so they survive a reset.
         this.quiet.clear();
      }
   }

   public final void setContent(View view) {
      this.content = view;
   }

   public final void setCross(View view) {
      this.cross = view;
   }

   public final void setFill(Function0 fill) {
      this.fill = fill;
   }

   /**
    * Lifting keeps content and cross in the layout but fully transparent, and shows the outline as
    * VISIBLE (0); unlifting restores alpha 1 and sets the outline GONE (8).
    */
   public final void setLifted(boolean lifted) {
      View content = this.content;
      if (content != null) {
         content.setAlpha(lifted ? 0.0F : 1.0F);
      }

      View cross = this.cross;
      if (cross != null) {
         cross.setAlpha(lifted ? 0.0F : 1.0F);
      }

      View outline = this.outline;
      if (outline != null) {
         outline.setVisibility(lifted ? 0 : 8);
      }

   }

   public final void setMediaHeight(int mediaHeight) {
      this.mediaHeight = mediaHeight;
   }

   public final void setOutline(View view) {
      this.outline = view;
   }

   /**
    * When lifted, quiet views go INVISIBLE (4) and keep their space, while the cross does the
    * opposite: it is shown, growing from 0.8 scale, and is otherwise GONE (8).
    */
   public final void fadeQuiet(boolean lifted, boolean animate) {
      Iterator iterator;
      View view;
      // isShown is false when this tile or any ancestor is not visible, so an off-screen tile is
      // switched instantly instead of animated.
      boolean animated = animate && this.isShown();
      iterator = this.quiet.iterator();
      Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

      while(iterator.hasNext()) {
         Object next = iterator.next();
         Intrinsics.checkNotNullExpressionValue(next, "next(...)");
         view = (View)next;
         animateVisibility(view, lifted ^ true, animated, 4, 1.0F);
      }

      view = this.cross;
      animateVisibility(view, lifted, animated, 8, 0.8F);
   }
}
