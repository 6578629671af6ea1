/*
 * Applies each animation frame to a different set of UI objects depending on kind, casting target
 * and context to the types that kind expects. A mismatched pair fails with ClassCastException on
 * the first frame. Kinds 2 and 3 store the animated lift on every frame but only move the card
 * while it is still the one being dragged.
 */
package app.rotation

import android.animation.ValueAnimator
import android.view.ViewGroup
import android.widget.ImageView
import com.qualaza.app.MainActivity
import app.ui.DragLiftController
import app.ui.HomeView
import app.pack.SortableCardGrid
import app.pack.NodeCardView
import app.pack.Page

class AnimatorUpdateHandler(val target: Any?, val kind: Int, val context: Any?) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val flip = target as FlipAnimation
                val turn = context as TurnDebugState?
                flip.progress = animator.animatedValue as Float
                flip.applyFrame()
                // The frame counter advances only after applyFrame, and only when a debug state
                // was supplied.
                turn?.let { it.frames = it.frames + 1 }
            }
            1 -> {
                val params = target as ViewGroup.LayoutParams
                val slide = context as HomeView
                // Kind 1 animates an Int width, and the params object is assigned back so the new
                // width is applied.
                params.width = animator.animatedValue as Int
                slide.cardAdapter.layoutParams = params
                // Both views fade with the fraction, e.g. halfway through the animation both
                // alphas are 0.5.
                val t = animator.animatedFraction
                slide.iconView.alpha = t
                slide.badgeLabel.alpha = t
            }
            2 -> {
                val lift = target as DragLiftController
                val card = context as ImageView
                lift.liftAmount = animator.animatedValue as Float
                // The view is compared by identity, so a card that lost the lift mid-animation
                // keeps the stored value but is not moved.
                if (lift.liftedView === card && lift.liftedKey != null) {
                    lift.applyTranslation(card)
                }
            }
            3 -> {
                val grid = target as SortableCardGrid
                val card = context as NodeCardView
                grid.liftAmount = animator.animatedValue as Float
                if (grid.dragging === card) {
                    grid.applyLiftOffset(card)
                }
            }
            else -> {
                val v = target as Page
                val activity = context as MainActivity
                val phase = animator.animatedValue as Float
                v.setAlpha(phase)
                if (ScreenRotation.getDeviceType(activity).hasCutout) {
                    // This clamps phase into 0 to 1: phase 0.3 gives 0.3, 1.2 gives 1.0 and -0.5
                    // gives 0.0.
                    val black = 1.0f - (1.0f - phase).coerceIn(0.0f, 1.0f)
                    activity.getCutoutVeil().alpha = black
                }
                // This runs on every frame, whether or not the device has a cutout.
                ScreenRotation.resetOrientation(activity)
            }
        }
    }
}
