/*
 * A Runnable that dispatches on a step fixed at construction to one small follow-up on a HomeView;
 * callers post it so the work runs later on the view's thread. Several steps share one body: 3, 5,
 * 6, 9 and 10 reapply tab progress from contentAlpha, and 4, 7, 8 and 15 refresh the scroll state.
 * Any step above 15, such as the 16 posted by ConnectivityWatcher, runs the default branch, which
 * works through the owner's backStackHolder.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.activity.p_2;
import androidx.fragment.app.l0_2;
import app.dispatch.SwitchRunnable;
import app.pack.PackResult;
import app.pack.Services;

public final class DeferredAction3 implements Runnable {
   public final int step;
   public final HomeView owner;

   public DeferredAction3(HomeView owner, int step) {
      this.step = step;
      this.owner = owner;
   }

   @Override
   public final void run() {
      HomeView owner;
      switch(this.step){
          case 0:
              owner = this.owner;
              // Hides the banner as INVISIBLE (4) only if the alpha is still exactly 0 when this
              // runs, so a fade that has reversed in the meantime leaves it shown.
              if (owner.currentAlpha == 0.0f) {
                  owner.bannerContainer.setVisibility(4);
              }
              return;
          case 1:
              owner = this.owner;
              // Lifts the pending card only when the owner is busy, a key is pending, dismissed is
              // set and no card is lifted yet, so a repeated run cannot start a second lift.
              if (owner.loading) {
                  DragLiftController controller = owner.cardController;
                  String pendingKey = controller.pendingKey;
                  if (pendingKey != null && controller.dismissed) {
                      String liftedKey = controller.liftedKey;
                      if (liftedKey == null) {
                          controller.lift(pendingKey, controller.touchX, controller.touchY);
                      }
                  }
              }
              return;
          case 2:
              owner = this.owner;
              // The flag is cleared before the layout request, so the pass it triggers already
              // sees animating as false.
              owner.animating = false;
              View scrollView = owner.scrollView;
              scrollView.requestLayout();
              return;
          case 3:
              owner = this.owner;
              owner.setTabProgress(owner.contentAlpha);
              return;
          case 4:
              owner = this.owner;
              owner.updateScrollState();
              return;
          case 5:
              owner = this.owner;
              owner.setTabProgress(owner.contentAlpha);
              return;
          case 6:
              owner = this.owner;
              owner.setTabProgress(owner.contentAlpha);
              return;
          case 7:
              owner = this.owner;
              owner.updateScrollState();
              return;
          case 8:
              owner = this.owner;
              owner.updateScrollState();
              return;
          case 9:
              owner = this.owner;
              owner.setTabProgress(owner.contentAlpha);
              return;
          case 10:
              owner = this.owner;
              owner.setTabProgress(owner.contentAlpha);
              return;
          case 11:
              owner = this.owner;
              owner.layoutTopBar();
              return;
          case 12:
              owner = this.owner;
              // Acts once per change: the flag is cleared together with restoring the add button's
              // text colour to HomeView.BACKGROUND_COLOR.
              if (owner.isKeyboardVisible) {
                  owner.isKeyboardVisible = false;
                  TextView addButton = owner.addButton;
                  addButton.setTextColor(HomeView.BACKGROUND_COLOR);
              }
              return;
          case 13:
              owner = this.owner;
              owner.updateEndMargin();
              return;
          case 14:
              owner = this.owner;
              // The pack result is fetched inside this step, and its use is deferred to another
              // task posted to the same view.
              PackResult packResult = Services.getServices().refreshPacks(false);
              owner.post(new p_2(packResult, 16, owner));
              return;
          case 15:
              owner = this.owner;
              owner.updateScrollState();
              return;
          default:
              // Invokes the holder's AsyncEditorAction on its SwitchRunnable first, then hands the
              // same runnable to its PostingAction with a 1500 ms delay.
              l0_2 holder = this.owner.backStackHolder;
              AsyncEditorAction asyncAction = (AsyncEditorAction) holder.P;
              SwitchRunnable switchRunnable = (SwitchRunnable) holder.R;
              asyncAction.invoke(switchRunnable);
              ((PostingAction) holder.O).invoke(switchRunnable, 1500L);
      }
   }
}
