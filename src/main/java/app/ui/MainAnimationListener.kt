package app.ui

import android.animation.ValueAnimator
import com.qualaza.app.MainActivity

class MainAnimationListener(
    val activity: MainActivity,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        // Kind 0 passes the value on as the slide's progress. Any other kind sets noiseShown, which
        // also redraws the noise and the dim under it.
        when (kind) {
            0 -> AuthService.setSlideProgress(activity, it.animatedValue as Float)
            else -> activity.homeView.`setNoiseShown$app_siteRelease`(it.animatedValue as Float)
        }
    }
}
