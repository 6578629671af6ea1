/*
 * Animates a ShotViewer between two Zoom states by linear interpolation of scale and both
 * translations, applying a new Zoom on every frame.
 */
package app.gallery

internal class VectorInterpolateListener(
    private val target: ShotViewer,
    private val from: Zoom,
    private val to: Zoom,
) : android.animation.ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // Each field is from + fraction × (to − from). For example, scale 1 to 3 at fraction 0.25
        // gives 1.5. Fractions outside 0..1 extrapolate past the ends.
        val interpolated = Zoom(
            from.scale + fraction * (to.scale - from.scale),
            from.translateX + fraction * (to.translateX - from.translateX),
            from.translateY + fraction * (to.translateY - from.translateY),
        )
        target.applyZoom(interpolated)
    }
}
