/*
 * Runs a stored callback when the editor reports the action id given at construction, or when a
 * hardware Enter key arrives with action id 0. Both cases return true so the event is consumed;
 * any other action returns false and gets default handling.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class EditorActionListener implements TextView.OnEditorActionListener {
   public final int imeAction;
   public final Function0 action;

   public EditorActionListener(int imeAction, Function0 action) {
      this.imeAction = imeAction;
      this.action = action;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      if (actionId == this.imeAction) {
         this.action.invoke();
         return true;
      } else if (actionId == 0 && event != null && event.getKeyCode() == 66) {
         // hardware Enter: consume both key events, act on release only
         if (event.getAction() == 1) {
            this.action.invoke();
         }

         return true;
      } else {
         return false;
      }
   }
}
