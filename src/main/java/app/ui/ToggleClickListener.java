/*
 * Click handler that toggles a container between VISIBLE and GONE and sets an arrow glyph to
 * match. It runs its callback only once, tracked through a BooleanRef supplied by the caller.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.SettingsActionTask;

public final class ToggleClickListener implements View.OnClickListener {
   public final kotlin.jvm.internal.Ref.BooleanRef toggleState;
   public final SettingsActionTask callback;
   public final LinearLayout container;
   public final TextView arrowView;

   public ToggleClickListener(kotlin.jvm.internal.Ref.BooleanRef toggleState, SettingsActionTask callback, LinearLayout container, TextView arrowView) {
      this.toggleState = toggleState;
      this.callback = callback;
      this.container = container;
      this.arrowView = arrowView;
   }

   @Override
   public final void onClick(View view) {
      // Run the callback only on the first click
      if(!this.toggleState.element) {
         // The flag is set before invoke, so a click made during the callback won't run it again.
         this.toggleState.element = true;
         this.callback.invoke();
      }

      LinearLayout container = this.container;
      boolean visible;
      // 0 is View.VISIBLE and 8 is View.GONE. A visible container is hidden, and any other state,
      // including INVISIBLE, is shown.
      if(container.getVisibility() == 0) {
         visible = true;
      } else {
         visible = false;
      }

      int visibility;
      if(visible) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      container.setVisibility(visibility);
      boolean collapsed;
      if(visible) {
         collapsed = true;
      } else {
         collapsed = false;
      }

      String arrow;
      // ▸ marks a now-hidden container, and ▾ a shown one.
      if(collapsed) {
         arrow = "▸";
      } else {
         arrow = "▾";
      }

      this.arrowView.setText(arrow);
   }
}
