/*
 * When run, performs one fixed view action picked by the action code.
 */
package app.gallery;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import app.animation.ViewScaleAnimator;

public final class ViewActionRunnable implements Runnable {
   public final int action;
   public final View view;

   public ViewActionRunnable(View view, int action) {
      super();
      this.action = action;
      this.view = view;
   }

   @Override
   public final void run() {
      switch (this.action) {
         case 0:
            this.view.setVisibility(8);
            // Alpha is reset after hiding so the view is fully opaque the next time it is shown.
            this.view.setAlpha(1.0F);
            break;
         case 1:
            ((InputMethodManager)this.view.getContext().getSystemService("input_method")).showSoftInput(this.view, 0);
            break;
         case 2:
            // 8 is TYPE_VIEW_FOCUSED and 64 is ACTION_ACCESSIBILITY_FOCUS, which together move
            // accessibility focus onto the view.
            this.view.sendAccessibilityEvent(8);
            this.view.performAccessibilityAction(64, null);
            break;
         case 3:
            View v = this.view;
            ViewScaleAnimator.animateScale(v, 1.0F, 1.0F, 160L);
            break;
         default:
            // 4 is INVISIBLE, so the view is hidden but still takes layout space.
            this.view.setVisibility(4);
      }

   }
}
