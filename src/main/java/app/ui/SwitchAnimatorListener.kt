/*
 * Routes each frame of a ValueAnimator into one property of one view or drawable, chosen by the
 * integer kind fixed at construction. One stateless class therefore serves many animations that
 * only push a single animated value into a target. Each branch casts target to the type it expects
 * and the animated value to Int or Float. The kind, the target and the animator's value type must
 * match, or the cast throws on the first frame.
 */
package app.ui

import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import app.camera.AppHelper
import app.main.getAnimatedValueChecked
import app.overlay.TabChipView
import app.overlay.TabStripView
import app.overlay.TabStripView2
import app.overlay.TabView
import app.overlay.CarouselView2
import app.ui2.PressFeedback
import app.ui2.ShimmerView
import app.ui2.TabSwipeController
import app.ui2.ToggleSwitch
import screen.TurnLayout

// kind выбирает тип target и свойство, которое получает текущее значение анимации.
internal class SwitchAnimatorListener(
    val kind: Int,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // The Int value becomes the horizontal scroll offset, and the vertical offset stays 0.
            0 -> (target as SnapScrollView).scrollTo(animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Int") as Int, 0)
            1 -> { val sb2 = target as SelectionBar
              // The Float goes into the bar's alpha unchanged, with no clamping.
              sb2.bar.setAlpha(animation.getAnimatedValue() as Float) }
            2 -> { val pf = target as PressFeedback
              // The value is clamped to 0..1 before it becomes alpha, so an overshoot such as 1.08
              // gives 1.0. applyDim runs after every frame, so the dim follows the new alpha.
              pf.alpha = AppHelper.coerceInFloat(animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Float") as Float, 0.0f, 1.0f)
              pf.applyDim() }
            3 -> { val sv = target as ShimmerView
              sv.phase = animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Float") as Float
              // This listener requests a redraw only when progress is null; otherwise it
              // issues no invalidate of its own.
              if (sv.progress == null) sv.invalidate() }
            4 -> { val tsMode = target as TabSwipeController
              tsMode.offset = animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Float") as Float
              // updateOffsets(true) runs on every frame right after the new offset is stored, so
              // the offsets always reflect the latest value.
              tsMode.updateOffsets(true) }
            5 -> { val tg = target as ToggleSwitch
              tg.progress = animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Float") as Float
              tg.invalidate() }
            6 -> (target as BitmapDrawable).setAlpha(animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Int") as Int)
            7 -> (target as TextView).setTextColor(animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Int") as Int)
            8 -> { val tlf = target as TurnLayout
              tlf.editorFraction = animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Float") as Float
              tlf.notifyPictureChanged() }
            9 -> (target as TabStripView).scrollTo(animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Int") as Int, 0)
            // Unlike kind 9, this strip scrolls vertically: the value goes to y and x stays 0.
            10 -> (target as TabStripView2).scrollTo(0, animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Int") as Int)
            11 -> { val tvm = target as TabView
              tvm.progress = animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Float") as Float
              tvm.refreshState() }
            12 -> { val cvm = target as CarouselView2
              cvm.rotation = animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Float") as Float
              cvm.invalidate() }
            else -> { val tci = target as TabChipView
              // Any kind outside 0..12 falls through to this branch, so an unmatched kind paired
              // with another target type throws ClassCastException.
              tci.collapse = animation.getAnimatedValueChecked("it", "null cannot be cast to non-null type kotlin.Float") as Float
              tci.refreshState() }
        }
    }
}
