/*
 * Drives a SegmentedControl's indicator size during an animation, linearly interpolating width and
 * height with the animator's current fraction. For example, startW 100, endW 200 and t 0.25 give
 * 125.
 */
package app.ui2

import android.animation.ValueAnimator

/** Animates the indicator between two bounds, interpolating each pair by the animated fraction. */
class BoundsAnimationListener(
  val target: SegmentedControl,
  val startW: Int,
  val endW: Int,
  val startH: Int,
  val endH: Int,
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    // This cast requires a float-valued animator; toInt then truncates each interpolated size.
    val t = animation.animatedValue as Float
    target.layoutIndicator(
      (startW + (endW - startW) * t).toInt(),
      (startH + (endH - startH) * t).toInt(),
    )
  }
}
