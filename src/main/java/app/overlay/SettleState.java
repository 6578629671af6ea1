/*
 * Holds a settle animation's animator, its fixed start value and an end value that can be changed.
 */
package app.overlay;

import android.animation.ValueAnimator;

public final class SettleState {

    public ValueAnimator animator;
    public final float start;
    public float end;

    public SettleState(float start, float end) {
        this.start = start;
        this.end = end;
    }

}
