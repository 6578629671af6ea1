/*
 * A SettingsRow whose trailing view is a 24dp check mark. Checked rows show the mark at full
 * opacity with a muted title colour; unchecked rows hide it and use light gray. The constructor
 * applies the initial state without animation and wraps onClick in a DelayedTask as the click
 * handler. Accessibility services see the row as a checkable radio button that carries the current
 * checked value.
 */
package app.ui2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import app.common.AppSettings;
import app.ui.DelayedTask;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CheckRow extends SettingsRow {
   /**
    * Assigning this field directly does not refresh the row; updateChecked changes it and redraws.
    */
   public boolean checked;

   public CheckRow(Context context, String title, String subtitle, boolean checked, Function0 onClick) {
      super(context, title, subtitle, 0, (String)null, (TrailingIndicator)null, createCheckIcon(context, title), false, 3320);
      this.checked = checked;
      this.applyCheckedState(false);
      this.setClickHandler(new DelayedTask(3, onClick));
   }

   // builds the trailing check mark before the super call
   private static ImageView createCheckIcon(Context context, String title) {
      Intrinsics.checkNotNullParameter(title, "title");
      ImageView iv = new ImageView(context);
      iv.setImageResource(com.qualaza.app.R.drawable.ic_check);
      iv.setColorFilter(ThemeColors2.textMuted, PorterDuff.Mode.SRC_IN);
      iv.setImportantForAccessibility(2);
      iv.setLayoutParams(new ViewGroup.LayoutParams(ViewStyles.dpToPx(context, 24.0F), ViewStyles.dpToPx(context, 24.0F)));
      return iv;
   }

   public static void updateChecked(CheckRow row, boolean value) {
      // Setting the current value again does nothing, so no animation or accessibility event fires
      // for duplicates.
      if (value != row.checked) {
         row.checked = value;
         row.applyCheckedState(true);
         row.sendAccessibilityEvent(4);
      }
   }

   public final void applyCheckedState(boolean animated) {
      View trailing = this.getTrailingView();
      // Without a trailing view nothing changes, not even the title colour.
      if (trailing != null) {
         int textColor = this.checked ? ThemeColors2.textMuted : ThemeColors2.lightGray;
         if (animated) {
            AppSettings.animateTextColor(this.getTitleView(), textColor);
            // Cancelling first stops an earlier fade from finishing over the new one when the
            // state flips quickly.
            trailing.animate().cancel();
            trailing.animate().alpha(this.checked ? 1.0F : 0.0F).setDuration(160L).start();
         } else {
            this.getTitleView().setTextColor(textColor);
            trailing.setAlpha(this.checked ? 1.0F : 0.0F);
         }

      }
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
      Intrinsics.checkNotNullParameter(info, "info");
      super.onInitializeAccessibilityNodeInfo(info);
      info.setClassName("android.widget.RadioButton");
      info.setCheckable(true);
      info.setChecked(this.checked);
   }
}
