/*
 * One animator listener class serves seven uses picked by kind, and target and payload are cast to
 * the types each kind expects. For kinds 0 to 5, a cancel sets cancelled, and the end handler then
 * skips its follow-up step. Kind 6 comes only from the second constructor. It keeps its cancel
 * state in the target's d field, which frees cancelled to carry a notify flag.
 */
package app.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;
import app.animation.BottomSheet;
import app.animation.ResetViewAction;
import app.animation.SheetHideAction;
import app.animation.StateChangeRunnable;
import app.overlay.TabStripView2;
import com.qualaza.app.R;

public final class MultiAnimatorListener extends AnimatorListenerAdapter {
   public final int kind;
   public final Object target;
   public final Object payload;
   public boolean cancelled;

   public MultiAnimatorListener(Object target, int kind, Object payload) {
      super();
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * For kind 6, cancelled holds the caller's notify flag, not a cancellation.
    */
   public MultiAnimatorListener(kotlin.jvm.internal.Ref.BooleanRef ignore, TabStripView2 scrolling, boolean notify) {
      super();
      this.kind = 6;
      this.target = ignore;
      this.payload = scrolling;
      this.cancelled = notify;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
      switch (this.kind) {
         case 0:
            this.cancelled = true;
            break;
         case 1:
            this.cancelled = true;
            break;
         case 2:
            this.cancelled = true;
            break;
         case 3:
            this.cancelled = true;
            break;
         case 4:
            this.cancelled = true;
            ((View)this.target).setTag(R.id.motion_leaving, null);
            break;
         case 5:
            this.cancelled = true;
            break;
         default:
            ((kotlin.jvm.internal.Ref.BooleanRef)this.target).element = true;
      }

   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      switch (this.kind) {
         case 0:
            Zoom zoom = (Zoom)this.payload;
            ShotViewer viewer = (ShotViewer)this.target;
            if (!this.cancelled) {
               viewer.applyZoom(zoom);
               if (!zoom.isZoomed()) {
                  // Thumbnails are refreshed only after the zoom returns to the unzoomed state.
                  viewer.refreshThumbnails();
               }
            }
            break;
         case 1:
            TextView label = (TextView)this.target;
            // Detaching first stops this listener from firing again for the fade-in started on the
            // same ViewPropertyAnimator.
            label.animate().setListener(null);
            if (!this.cancelled) {
               label.setText((String)this.payload);
               androidx.activity.m_2.u(label.animate().alpha(1.0F).setDuration(160L));
            }
            break;
         case 2:
            androidx.fragment.app.l0_2 host = (androidx.fragment.app.l0_2)this.target;
            // Clears Q only if it still refers to this animator, so a newer animator stored there
            // in the meantime is kept.
            if ((ValueAnimator)host.Q == animation) {
               host.Q = null;
            }

            if (!this.cancelled) {
               ((StateChangeRunnable)this.payload).run();
            }
            break;
         case 3:
            androidx.fragment.app.l0_2 sheet = (androidx.fragment.app.l0_2)this.target;
            if ((ValueAnimator)sheet.Q == animation) {
               sheet.Q = null;
            }

            if (!this.cancelled) {
               ((StateChangeRunnable)this.payload).run();
            }
            break;
         case 4:
            ((View)this.target).animate().setListener(null);
            if (!this.cancelled) {
               ((ResetViewAction)this.payload).invoke();
            }
            break;
         case 5:
            ((BottomSheet)this.target).container.animate().setListener(null);
            if (!this.cancelled) {
               ((SheetHideAction)this.payload).invoke();
            }
            break;
         default:
            // For this kind, onAnimationCancel sets d, so a cancelled scroll leaves the tab strip
            // untouched.
            if (!((kotlin.jvm.internal.Ref.BooleanRef)this.target).element) {
               TabStripView2 tabStrip = (TabStripView2)this.payload;
               tabStrip.scrollAnimator = null;
               tabStrip.scrollingProgrammatically = true;
               // Here cancelled is the notify flag from the constructor, so notifySelection runs
               // only when the creator asked for it.
               if (this.cancelled) {
                  tabStrip.notifySelection();
               }
            }
      }

   }
}
