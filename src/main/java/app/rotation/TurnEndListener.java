/*
 * Writes a final value when an animation ends. The kind decides whether target is a view rotation,
 * a carousel editor fraction or a carousel rotation field.
 */
package app.rotation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.overlay.CarouselView2;

import screen.TurnLayout;

public final class TurnEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;
    public final float target;

    public TurnEndListener(View view, float target, int kind) {
        this.kind = kind;
        this.view = view;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                // Kind 0 writes the exact target, so the view ends on it even when the animated
                // value was an equivalent angle 360 degrees away.
                view.setRotation(target);
                return;
            case 1:
                TurnLayout carousel = (TurnLayout) this.view;
                // Only the carousel's current animator may finish the editor. An end event from an
                // animator that has since been replaced is ignored.
                if (carousel.editorAnimator == animation) {
                    carousel.editorAnimator = null;
                    carousel.editorFraction = target;
                    carousel.notifyPictureChanged();
                    return;
                }
                return;
            default:
                CarouselView2 view2 = (CarouselView2) this.view;
                // The default kind stores target in the view's own rotation field and then
                // redraws.
                view2.rotation = target;
                view2.invalidate();
                return;
        }
    }
}
