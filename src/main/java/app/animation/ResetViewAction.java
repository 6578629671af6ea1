/*
 * Action that puts a view back in its resting state and then runs onFinish. Clearing the
 * motion_leaving tag lets ViewScaleAnimator.animateScale animate the view again. scaleX is passed
 * in rather than forced to 1, so a view with negative scaleX stays mirrored.
 */
package app.animation;

import android.view.View;

import com.qualaza.app.R;

import kotlin.Unit;

import functions.Action;

public final class ResetViewAction implements Action {
    public final View view;
    public final int visibility;
    public final float scaleX;
    public final Action onFinish;

    public ResetViewAction(View view, int visibility, float scaleX, Action onFinish) {
        this.view = view;
        this.visibility = visibility;
        this.scaleX = scaleX;
        this.onFinish = onFinish;
    }

    @Override
    public final Object run() {
        View targetView = this.view;
        targetView.setTag(R.id.motion_leaving, null);
        targetView.setVisibility(visibility);
        targetView.setAlpha(1.0f);
        targetView.setTranslationY(0.0f);
        targetView.setScaleX(scaleX);
        targetView.setScaleY(1.0f);
        onFinish.run();
        return Unit.INSTANCE;
    }
}
