/*
 * Applies an animated Float to v according to kind: 0 moves a CameraSettingsSheet vertically, 1
 * slides HomeView's message and list together, and any other kind sets a ToggleSwitchView's
 * progress and redraws it. A v of the wrong type throws on the cast.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View

class ViewAnimationListener(val v: View, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        when (kind) {
            0 -> (v as CameraSettingsSheet).translationY = it.animatedValue as Float
            1 -> {
                val home = v as HomeView
                val x = it.animatedValue as Float
                home.messageView.translationX = x
                home.listLayout.translationX = x
            }
            else -> {
                val view = v as ToggleSwitchView
                view.progress = it.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
