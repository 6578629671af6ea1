/*
 * Wraps an a_2 action as a click handler. Every kind value, including unlisted ones, leads to the
 * same single call to action.a(), so kind never changes what a click does.
 */
package app.gallery;

import android.view.View;
import o6.a_2;

public final class ActionClickListener implements View.OnClickListener {
   public final int kind;
   public final a_2 action;

   public ActionClickListener(int kind, a_2 action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      // The clicked view is ignored, and each branch returns right after the call.
      switch (this.kind) {
         case 0:
            this.action.a();
            return;
         case 1:
            this.action.a();
            return;
         case 2:
            this.action.a();
            return;
         case 3:
            this.action.a();
            return;
         case 4:
            this.action.a();
            return;
         case 5:
            this.action.a();
            return;
         case 6:
            this.action.a();
            return;
         case 7:
            this.action.a();
            return;
         case 8:
            this.action.a();
            return;
         case 9:
            this.action.a();
            return;
         case 10:
            this.action.a();
            return;
         case 11:
            this.action.a();
            return;
         default:
            this.action.a();
            return;
      }
   }
}
