/*
 * A Runnable whose kind picks an action on a ParamSelectorView's label. Kind 0 fades the label to
 * transparent and then runs kind 2, which sets it GONE. Kind 1 calls hideWhenEmpty. The label
 * therefore stays in layout until the fade ends.
 */
package app.overlay;

import android.view.View;

import app.animation.MotionUtils;

public final class PanelDismissTask implements Runnable {
  public final ParamSelectorView owner;
  public final int kind;
  public PanelDismissTask(ParamSelectorView owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }
  public final void run() {
    final ParamSelectorView owner = this.owner;
    switch(this.kind) {
      case 0:
        owner.label.animate().alpha(0.0F).setDuration(MotionUtils.getDurationThreeQuarters(160L)).setInterpolator(MotionUtils.getDecelerateInterpolator()).withEndAction(new PanelDismissTask(owner, 2)).start();
        break;
      case 1:
        ParamSelectorView.hideWhenEmpty(owner);
        break;
      default:
        owner.label.setVisibility(View.GONE);
    }

  }
}
