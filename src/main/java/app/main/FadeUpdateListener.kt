/*
 * Cross-fades home and the camera overlay from one animated value, also fading the backdrop
 * beside home on tablets when fading in, then resets orientation every frame.
 */
package app.main

import android.animation.ValueAnimator

import app.camera.AppHelper
import app.rotation.ScreenRotation
import com.qualaza.app.MainActivity

class FadeUpdateListener(val activity: MainActivity, val fadeIn: Boolean) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Float
        // With fadeIn and v = 0.25 home gets 0.75 and the camera 0.25; without fadeIn home
        // follows v and the camera stays at 1.
        val editAlpha = if (fadeIn) 1f - v else v
        activity.getHome().setAlpha(editAlpha)
        activity.getHome().`setNoiseShown$app_siteRelease`(editAlpha)
        activity.getCameraOverlay().setAlpha(if (fadeIn) v else 1f)

        if (ScreenRotation.getDeviceType(activity).tablet && fadeIn) {
            activity.getBackdrop().setAlpha(1f - AppHelper.coerceInFloat(v, 0f, 1f))
        }

        ScreenRotation.resetOrientation(activity)
    }
}
