package app.ui

import android.animation.ValueAnimator

/**
 * Mode 0 drives the indicator position and label; any other mode drives its side scale and chevron. The
 * animator must produce Float values.
 */
class ZoomAnimatorListener(
    val pill: ParamSelectorView,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (mode) {
            0 -> {
                pill.indicator.scrollPos = anim.animatedValue as Float
                pill.indicator.invalidate()
                pill.updateLabel(pill.indicator.scrollPos)
            }
            else -> {
                pill.indicator.sideScale = anim.animatedValue as Float
                pill.indicator.invalidate()
                pill.updateChevronAlpha()
            }
        }
    }
}
