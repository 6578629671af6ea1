package app.ui

import android.animation.ValueAnimator
import com.qualaza.app.MainActivity

class MainAnimationListener(
    val activity: MainActivity,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        // Kind 0 passes the value to applyAnimationProgress. Any other kind sets noiseShown, then
        // refreshes.
        when (kind) {
            0 -> applyAnimationProgress(activity, it.animatedValue as Float)
            else -> {
                activity.homeView.noiseShown = it.animatedValue as Float
                refreshNoiseState(activity)
            }
        }
    }
}
