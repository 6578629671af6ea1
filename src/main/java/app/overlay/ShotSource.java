/*
 * Feeds one of the shutter's animated values into the button and redraws it: kind 0 the press
 * scale, kind 1 the lock overlay's progress, kind 2 the take tint's fade.
 */
package app.overlay;

import android.animation.ValueAnimator;

public final class ShotSource implements ValueAnimator.AnimatorUpdateListener {
    public final RecordButton button;
    public final int kind;

    public ShotSource(RecordButton button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        switch (this.kind) {
            case 0:
                this.button.buttonScale = value;
                break;
            case 1:
                this.button.lockProgress = value;
                break;
            default:
                this.button.recordProgress = value;
                break;
        }
        this.button.invalidate();
    }
}
