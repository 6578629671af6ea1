/*
 * Fades the fragment's O view by copying each animated float value into its alpha; both kind
 * branches set the same alpha.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View

import androidx.fragment.app.l0_2

class ViewAlphaUpdater(val fragment: l0_2, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                (fragment.O as View).setAlpha(animation.animatedValue as Float)
            }
            else -> {
                (fragment.O as View).setAlpha(animation.animatedValue as Float)
            }
        }
    }
}
