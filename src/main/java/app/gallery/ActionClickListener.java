/*
 * Wraps an Function0 action as a click handler. Every kind value, including unlisted ones, leads to the
 * same single call to action.invoke(), so kind never changes what a click does.
 */
package app.gallery;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
   public final int kind;
   public final Function0 action;

   public ActionClickListener(int kind, Function0 action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      // The clicked view is ignored, and each branch returns right after the call.
      switch (this.kind) {
         case 0:
            this.action.invoke();
            return;
         case 1:
            this.action.invoke();
            return;
         case 2:
            this.action.invoke();
            return;
         case 3:
            this.action.invoke();
            return;
         case 4:
            this.action.invoke();
            return;
         case 5:
            this.action.invoke();
            return;
         case 6:
            this.action.invoke();
            return;
         case 7:
            this.action.invoke();
            return;
         case 8:
            this.action.invoke();
            return;
         case 9:
            this.action.invoke();
            return;
         case 10:
            this.action.invoke();
            return;
         case 11:
            this.action.invoke();
            return;
         default:
            this.action.invoke();
            return;
      }
   }
}
