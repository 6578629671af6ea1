/*
 * Forwards each animated float to the FadeController's setAlphaAll, so one ValueAnimator drives
 * the alpha of everything that controller fades, whatever the kind.
 */
package app.animation

import android.animation.ValueAnimator

import app.actions.FadeController

class FloatUpdateListener(val target: FadeController, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val v = animation.animatedValue as Float
                target.setAlphaAll(v)
            }
            else -> {
                val v = animation.animatedValue as Float
                target.setAlphaAll(v)
            }
        }
    }
}
