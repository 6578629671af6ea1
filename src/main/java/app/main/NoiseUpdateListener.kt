/*
 * Turns animation frames into MainActivity state: kind 0 feeds the value to applySlideProgress,
 * any other kind stores it as home's noise level and resets orientation.
 */
package app.main

import android.animation.ValueAnimator

import app.camera.AppHelper
import app.rotation.ScreenRotation
import com.qualaza.app.MainActivity

class NoiseUpdateListener(val kind: Int, val activity: MainActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val progress = animation.animatedValue as Float
                AppHelper.applySlideProgress(activity, progress)
            }
            else -> {
                // The value is cast to Float, so the animator must produce floats or this throws
                // ClassCastException.
                activity.getHome().`setNoiseShown$app_siteRelease`(animation.animatedValue as Float)
                ScreenRotation.resetOrientation(activity)
            }
        }
    }
}
