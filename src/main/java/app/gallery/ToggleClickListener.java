/*
 * Click listener for an AutoSaveBanner: kind 0 flips switchOn and pushes the new state to
 * switchView, while kind 1 flips never and lets updateCheckState refresh the banner.
 */
package app.gallery;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
   public final int kind;
   public final AutoSaveBanner banner;

   public ToggleClickListener(AutoSaveBanner banner, int kind) {
      this.kind = kind;
      this.banner = banner;
   }

   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.banner.switchOn = true ^ this.banner.switchOn;
         this.banner.switchView.setChecked(this.banner.switchOn, true);
         break;
      default:
         this.banner.never = true ^ this.banner.never;
         this.banner.updateCheckState();
      }

   }
}
