/*
 * Sends each frame's float value from a ValueAnimator to a ShotViewer. The mode fixed at
 * construction picks the target: 0 moves the pages horizontally, 1 and 2 set the drag offset, and
 * any other mode sets the strip's alpha.
 */
package app.gallery

internal class ValueUpdateListener(
    private val mode: Int,
    private val target: ShotViewer,
) : android.animation.ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: android.animation.ValueAnimator) {
        when (mode) {
            0 -> {
                // The cast requires a float animator, such as one built with ofFloat; any other
                // value type throws ClassCastException on the first frame.
                val translateX = animation.animatedValue as Float
                target.dragX = translateX
                // Setting dragX alone does not move the pages; the relayout applies it.
                target.layoutRow()
            }
            1 -> {
                val offset = animation.animatedValue as Float
                target.setDragOffset(offset)
            }
            2 -> {
                val progress = animation.animatedValue as Float
                target.setDragOffset(progress)
            }
            else -> {
                val alpha = animation.animatedValue as Float
                target.strip.alpha = alpha
            }
        }
    }
}
