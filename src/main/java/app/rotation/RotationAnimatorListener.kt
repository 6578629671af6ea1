/*
 * Mirrors each animated Float into the view's rotation; kind is stored but not read.
 */
package app.rotation

import android.animation.ValueAnimator
import android.view.View

class RotationAnimatorListener(val view: View, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val fl: Float = animator.animatedValue as Float
        view.rotation = fl
    }
}
