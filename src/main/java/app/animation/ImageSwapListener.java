/*
 * End of the fade-out half of an image swap (kind 0): puts the new drawable in and brings the view
 * back to full alpha and scale, keeping its mirroring (direction is 1 or -1).
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageSwapListener extends AnimatorListenerAdapter {
    public final ImageView view;
    public final Drawable drawable;
    public final float direction;
    public final int kind;

    public ImageSwapListener(ImageView view, Drawable drawable, float direction, int kind) {
        this.view = view;
        this.drawable = drawable;
        this.direction = direction;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setImageDrawable(this.drawable);
        this.view.animate().alpha(1.0f).scaleX(this.direction).scaleY(1.0f).setDuration(160L).setListener(null).start();
    }
}
