/*
 * Animator listener whose behaviour is picked by mode. Mode 0 finishes a FlipAnimation when its
 * current animator ends; otherwise a HomeView's layout width and alphas are restored when the
 * animation ends, and for mode 1 also when it is cancelled.
 */
package app.rotation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ui.HomeView;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final Object target;
    public final Object owner;
    public final int mode;

    public AnimatorCallbackAdapter(Object target, int mode, Object owner) {
        this.mode = mode;
        this.target = target;
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(@NonNull Animator animator) {
        switch (this.mode) {
            case 0:
                FlipAnimation controller = (FlipAnimation) this.target;
                Animator animation = controller.animator;
                // An animator that was already replaced on the controller is ignored; only the
                // current one stamps the optional debug end time with uptimeMillis and cancels the
                // controller.
                if (animation == animator) {
                    TurnDebugState debugState = (TurnDebugState) this.owner;
                    if (debugState != null) {
                        debugState.endTime = SystemClock.uptimeMillis();
                    }
                    controller.cancel();
                }
                break;
            default:
                ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) this.target;
                // Width goes back to WRAP_CONTENT and both views to full opacity; on end this runs
                // for every mode other than 0.
                params.width = -2;
                HomeView homeView = (HomeView) this.owner;
                homeView.cardAdapter.setLayoutParams(params);
                homeView.iconView.setAlpha(1.0f);
                homeView.badgeLabel.setAlpha(1.0f);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            // Cancel performs the same restore for mode 1 only, so the layout is not left
            // mid-animation; other modes keep the default behaviour.
            case 1:
                ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) this.target;
                params.width = -2;
                HomeView homeView = (HomeView) this.owner;
                homeView.cardAdapter.setLayoutParams(params);
                homeView.iconView.setAlpha(1.0f);
                homeView.badgeLabel.setAlpha(1.0f);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }
}
