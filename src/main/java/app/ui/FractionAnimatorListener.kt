/*
 * Interpolates two values per frame linearly, as start + t * (end - start). The four constructor
 * floats take different meanings per kind: translation and alpha for kind 0, and progress and fill
 * for any other kind.
 */
package app.ui

import android.animation.ValueAnimator
import app.main.getAnimatedValueChecked

// Интерполирует две пары значений: kind 0 — сдвиг и прозрачность SelectionBar, иначе — прогресс CheckCircleView.
internal class FractionAnimatorListener(
    val target: Any,
    val translateStart: Float,
    val translateEnd: Float,
    val alphaStart: Float,
    val alphaEnd: Float,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val sb = target as SelectionBar
                // Here t is the animator's own value, so the animator must emit a Float. For
                // example, t = 0.5 going from translate 40 to 0 gives translationY 20.
                val fraction = animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Float") as Float
                sb.actionRow.setTranslationY(translateStart + fraction * (translateEnd - translateStart))
                sb.actionRow.setAlpha(alphaStart + fraction * (alphaEnd - alphaStart))
            }
            else -> {
                val ccv = target as CheckCircleView
                // This branch uses getAnimatedFraction instead, so both values follow the
                // animator's timing whatever values it was built with.
                ccv.progress = translateStart + animation.getAnimatedFraction() * (translateEnd - translateStart)
                ccv.fillProgress = alphaStart + animation.getAnimatedFraction() * (alphaEnd - alphaStart)
                ccv.invalidate()
            }
        }
    }
}
