package app.ui

import android.animation.ValueAnimator

/**
 * Mode 0 drives the indicator position and label; any other mode drives its alpha and chevron. The
 * animator must produce Float values.
 */
class ZoomAnimatorListener(
    val pill: CameraPill,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (mode) {
            0 -> {
                pill.indicator.position = anim.animatedValue as Float
                pill.indicator.invalidate()
                pill.updateLabel(pill.indicator.position)
            }
            else -> {
                pill.indicator.alpha = anim.animatedValue as Float
                pill.indicator.invalidate()
                pill.updateChevronAlpha()
            }
        }
    }
}
