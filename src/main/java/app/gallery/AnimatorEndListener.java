/*
 * Finishes one of six kinds of animation when it ends, with the kind chosen at construction and
 * target cast to that kind's type. onAnimationCancel marks every kind as cancelled. Because
 * Android calls onAnimationEnd after onAnimationCancel, each end branch runs its completion only
 * when that flag is unset. The flag is never cleared, so a cancelled instance skips completion on
 * every later end. Kind 5 ends a FadeController fade-out and may start a fade-in.
 */
package app.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import app.actions.FadeController;
import app.animation.FloatUpdateListener;
import app.animation.MotionUtils;
import app.ui.HomeView;
import app.ui.MotionListener;
import kotlin.jvm.functions.Function0;
import java.util.List;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
   public final int kind;
   public final Object target;
   public boolean cancelled;

   public AnimatorEndListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public final void onAnimationCancel(Animator animation) {
      switch(this.kind) {
      case 0:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
         this.cancelled = true;
         break;
      case 1:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
         this.cancelled = true;
         break;
      case 2:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
         this.cancelled = true;
         break;
      case 3:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
         this.cancelled = true;
         break;
      case 4:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
         this.cancelled = true;
         break;
      default:
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
         this.cancelled = true;
      }

   }

   public final void onAnimationEnd(Animator animation) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animation, "animation");
      switch(this.kind) {
      case 0:
         if (!this.cancelled) {
            ((ViewerAction)this.target).invoke();
         }
         break;
      case 1:
         if (!this.cancelled) {
            ((SwipeSettleAction)this.target).invoke();
         }
         break;
      case 2:
         if (!this.cancelled) {
            ((ShotViewer)this.target).resetLayout();
         }
         break;
      case 3:
         if (!this.cancelled) {
            ((Function0)this.target).invoke();
         }
         break;
      case 4:
         if (!this.cancelled) {
            ((HomeView)this.target).slideAnimator = null;
         }
         break;
      default:
         FadeController fade = (FadeController)this.target;
         // The animator reference is cleared only if it is still this one, and this happens even
         // after a cancel; a newer animator stored by a later fade is left alone.
         if ((ValueAnimator)fade.animator == animation) {
            fade.animator = null;
         }

         if (!this.cancelled) {
            fade.running = false;
            // callback is taken and nulled before alpha is reset and the callback runs, so a
            // callback that stores a new one does not have it cleared afterwards.
            Function0 callback = (Function0)fade.callback;
            fade.callback = null;
            fade.setAlphaAll(0.0F);
            if (callback != null) {
               callback.invoke();
            }

            // Whatever animator fade.animator holds by now is cancelled before deciding on a
            // fade-in.
            ValueAnimator previous = (ValueAnimator)fade.animator;
            if (previous != null) {
               previous.cancel();
            }

            fade.running = false;
            if (!fade.isAnyShown()) {
               fade.setAlphaAll(1.0F);
            } else {
               Object first = b6.l_2.M0((List)((Function0)fade.viewSource).invoke());
               float startAlpha;
               // The fade-in starts from the alpha of the view M0 returns if that alpha is below
               // 1, otherwise from 0, so a partly visible view continues instead of jumping.
               if (first != null) {
                  startAlpha = ((View)first).getAlpha();
                  Float partial;
                  if (startAlpha < 1.0F) {
                     partial = startAlpha;
                  } else {
                     partial = null;
                  }

                  if (partial != null) {
                     startAlpha = partial;
                  } else {
                     startAlpha = 0.0F;
                  }
               } else {
                  startAlpha = 0.0F;
               }

               fade.setAlphaAll(startAlpha);
               ValueAnimator fadeIn = ValueAnimator.ofFloat(new float[]{startAlpha, 1.0F});
               // Duration scales the distance left to 1 over 160 ms: a start of 0.25 gives 120 ms
               // and a start of 0 gives 160 ms, while a start of 0.999 truncates to 0 and is
               // clamped to 1 ms.
               long duration = (long)((1.0F - startAlpha) * (float)160);
               long clampedDuration = duration;
               if (duration < 1L) {
                  clampedDuration = 1L;
               }

               fadeIn.setDuration(clampedDuration);
               fadeIn.setInterpolator(MotionUtils.getFastInterpolator());
               fadeIn.addUpdateListener(new FloatUpdateListener(fade, 1));
               fadeIn.addListener(new MotionListener(4, fade));
               fade.animator = fadeIn;
               fadeIn.start();
            }
         }
      }

   }
}
