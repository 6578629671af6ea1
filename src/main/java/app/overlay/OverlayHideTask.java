/*
 * A Runnable whose kind picks one of two actions on an OverlayContainer. Kind 0 calls the owner's
 * onHidden action if one is set, then fades the owner out. Any other kind sets the owner to GONE.
 */
package app.overlay;

import android.view.View;

import app.animation.MotionUtils;
import kotlin.jvm.functions.Function0;

public final class OverlayHideTask implements Runnable {
  public final OverlayContainer owner;
  public final int kind;
  public OverlayHideTask(OverlayContainer owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }
  public final void run() {
    final OverlayContainer owner = this.owner;
    switch(this.kind) {
      case 0:
        Function0 onHidden = owner.getOnHidden();
        if(onHidden != null) {
          onHidden.invoke();
        }

        // The end action chains a kind-1 task, so the view leaves layout only after the fade
        // finishes normally.
        owner.animate().alpha(0.0F).setDuration(MotionUtils.getDurationThreeQuarters(160L)).setInterpolator(MotionUtils.getDecelerateInterpolator()).withEndAction(new OverlayHideTask(owner, 1)).start();
        break;
      default:
        owner.setVisibility(View.GONE);
    }

  }
}
