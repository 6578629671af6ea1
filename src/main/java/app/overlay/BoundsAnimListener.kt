/*
 * Moves the owner's indicator view on each animation frame, interpolating its left and right edges
 * by the animated fraction while keeping its top inset fixed; t 0.5 puts each edge midway.
 */
package app.overlay

import android.animation.ValueAnimator

class BoundsAnimListener(
    private val owner: SegmentedControl,
    private val fromLeft: Float, private val toLeft: Float,
    private val fromRight: Float, private val toRight: Float,
    private val height: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(a: ValueAnimator) {
        val t = a.animatedValue as Float
        val l = ((toLeft - fromLeft) * t + fromLeft).toInt()
        val r = ((toRight - fromRight) * t + fromRight).toInt()
        val ind = owner.indicator
        // The bottom is inset by the same amount as the top.
        ind.layout(l, owner.inset, r, height - owner.inset)
    }
}
