/*
 * Drives a ShotStripView from a ValueAnimator: mode 0 sets snapProgress and redraws, and every
 * other mode passes the whole animation to onFadeFrame.
 */
package app.gallery

class RefreshUpdateListener(
    private val target: ShotStripView,
    private val mode: Int,
) : android.animation.ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
        when (mode) {
            0 -> {
                val fraction = animation.animatedValue as Float
                target.snapProgress = fraction
                // Redraw is requested so the new snapProgress is visible.
                target.invalidate()
            }
            else -> target.onFadeFrame(animation)
        }
    }
}
