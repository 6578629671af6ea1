/*
 * Forwards each frame of a ValueAnimator to SlideLayout, with kind choosing the target; kinds 0, 2
 * and the default cast animatedValue to Float, so they need a float animator.
 */
package app.ui

import android.animation.ValueAnimator

class SheetAnimListener(
    val owner: SlideLayout,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val v = animator.animatedValue as Float
                owner.animValue = v
                owner.updateAnimation()
            }
            1 -> SlideLayout.onNavStripAnimate(owner, animator)
            2 -> {
                val v = animator.animatedValue as Float
                owner.setTabProgress(v)
            }
            else -> {
                val v = animator.animatedValue as Float
                owner.bottomBarAlpha = v
                // Background alpha is the frame value scaled by scrollOffset, e.g. 0.5 × 0.8 =
                // 0.4.
                owner.backgroundView.alpha = v * owner.scrollOffset
            }
        }
    }
}
