/*
 * Hosts a camera settings sheet inside a full-screen frame over a dimming scrim, and shows large
 * self-timer countdown digits. The sheet's callbacks are wired to listener objects in the
 * constructor. applyInsets chooses how the sheet sits: as a popover with a visible scrim on
 * tablets, or as an edge-anchored sheet on phones. dismiss either animates the close and later
 * settles every view through finishDismiss, or hides at once. The countdown is driven by
 * tickCountdown, which re-posts itself on the main handler and finally asks the renderer to
 * capture.
 */
package app.overlay

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.h0_2
import app.animation.MotionUtils
import app.camera.AppHelper
import app.capture.LambdaDispatch
import app.capture3.AspectRatio
import app.pack.OverlayFrameLayout
import app.recording.CaptureState
import app.rotation.DeviceType
import app.rotation.ScreenRotation
import app.rotation.SystemInsets
import app.settings.AppSettings
import app.tasks.ActionRunnable
import app.ui2.ThemeColors2
import app.ui2.TypefaceCache
import app.ui2.ViewHelper
import app.ui2.ViewStyles
import com.qualaza.app.MainActivity

/** Camera settings sheet shown over a scrim, plus the large self-timer countdown digits. */
class CountdownOverlay(
    @JvmField val activity: MainActivity,
) {
    /** Set while an animated close is running; cleared once the overlay is fully hidden. */
    @JvmField var expanded = false

    @JvmField var sessionActive: ShadowBox? = null
    /**
     * The sheet is added to rootFrame as its last, topmost child; dismiss, finishDismiss and
     * applyInsets change its animation, layer, layout and inset state.
     */
    @JvmField
    val panel = CameraSettingsSheet(activity)
    /**
     * Built once with fixed arguments; finishDismiss calls its t() each time the overlay is
     * hidden.
     */
    @JvmField
    val stateHolder =
        h0_2(LambdaDispatch(20), e6.b_2(10))
    @JvmField val scrim =
        View(activity).apply {
            // Alpha 89 of 255 gives roughly 35% black behind the popover; the view is only made
            // visible by applyInsets on tablets.
            setBackgroundColor(Color.argb(89, 0, 0, 0))
            visibility = View.GONE
            // Not exposed to accessibility services.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

    /** Animated together with the panel when the popover closes. */
    @JvmField val shadowView =
        View(activity).apply {
            visibility = View.GONE
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    /**
     * Clickable, so taps on the area outside the sheet go to the listener and do not reach views
     * underneath; children are stacked scrim, shadowView, then panel.
     */
    @JvmField
    val rootFrame =
        OverlayFrameLayout(this, activity, 1).apply {
            visibility = View.GONE
            isClickable = true
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setOnClickListener(SettingsClickListener(this@CountdownOverlay, 0))
            addView(scrim, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(shadowView, FrameLayout.LayoutParams(0, 0))
            addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    /**
     * Kept outside rootFrame, so its visibility is independent of whether the settings sheet is
     * shown.
     */
    val countdownText =
        TextView(activity).apply {
            visibility = View.GONE
            gravity = Gravity.CENTER
            textSize = 150f
            // The light typeface is loaded once and shared.
            typeface = TypefaceCache.INSTANCE.getRobotoLight(activity)

            includeFontPadding = false
            setTextColor(ThemeColors2.textPrimary)
            ViewStyles.setTextShadow(this, 10f, 2f, Color.argb(120, 0, 0, 0))
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

    /** Deadline of the running countdown and whether one is armed. */
    val countdownState = CaptureState()

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The one runnable posted for countdown ticks; cancelCountdown removes it by identity, so it
     * must stay the same instance.
     */
    val tickTask = PopoverRunnable(this, 2)

    /**
     * Each sheet callback gets its own listener instance, told apart only by the integer argument.
     */
    init {
        panel.onTimer = SettingsChangeListener(this, 2)
        panel.onFlash = SettingsChangeListener(this, 3)
        panel.onFlashRefused = CameraActions(this, 5)
        panel.onTurnRefused = CameraActions(this, 6)
        panel.onRatio = SettingsChangeListener(this, 4)
        panel.onFit = SettingsChangeListener(this, 0)
        panel.onTurn = SettingsChangeListener(this, 1)
        panel.onAllSettings = CameraActions(this, 0)
        panel.onGoing = CameraActions(this, 3)
        panel.onDismissed = CameraActions(this, 4)
    }

    /** Stops the countdown and hides its digits. */
    fun cancelCountdown() {
        // Removing the pending tick first means no later tick can set captureRequested again after
        // it is cleared here.
        mainHandler.removeCallbacks(tickTask)
        activity.renderer.captureRequested = false
        val wasArmed = countdownState.enabled
        countdownState.enabled = false
        // The digits are only touched when a countdown was armed, so calling this with nothing
        // running has no visible effect.
        if (wasArmed) {
            countdownText.animate().cancel()
            countdownText.visibility = View.GONE
        }
    }

    /**
     * Hides the overlay. When animated, a popover panel and its shadow view scale down and fade
     * while the backdrop fades; otherwise the panel slides out. Without animation it is hidden at once.
     */
    fun dismiss(animated: Boolean) {
        // While an animated close is running (expanded set), a second animated call does nothing,
        // but a non-animated call still goes through and hides at once.
        if (isPanelShown() && (!expanded || !animated)) {
            ViewHelper.setOverlayActive(activity, false)
            if (animated) {
                expanded = true
                if (panel.popover) {
                    val finish = CameraActions(this, 1)
                    // With system animations off, the finish action runs directly and no view
                    // animator is started.
                    if (!MotionUtils.areAnimationsEnabled(activity)) {
                        finish.invoke()
                        return
                    }
                    panel.animate().cancel()
                    shadowView.animate().cancel()
                    // Hardware layers are kept only for the length of the scale and fade, and
                    // finishDismiss turns them off again.
                    setHardwareLayer(true)
                    shadowView
                        .animate()
                        .alpha(0f)
                        .scaleX(0.96f)
                        .scaleY(0.96f)
                        .setDuration(MotionUtils.scaleDuration(240L, activity))
                        .setInterpolator(MotionUtils.getExitInterpolator())
                        .start()
                    // Only the panel's animation carries the end action, so the finish step runs
                    // once even though three views animate.
                    panel
                        .animate()
                        .alpha(0f)
                        .scaleX(0.96f)
                        .scaleY(0.96f)
                        .setDuration(MotionUtils.scaleDuration(240L, activity))
                        .setInterpolator(MotionUtils.getExitInterpolator())
                        .setUpdateListener(null)
                        .withEndAction(ActionRunnable(14, finish))
                        .start()
                    // The scrim fades in 160 ms, faster than the 240 ms scale, so the backdrop
                    // clears before the sheet finishes shrinking.
                    scrim.animate().cancel()
                    scrim
                        .animate()
                        .alpha(0f)
                        .setDuration(MotionUtils.scaleDuration(160L, activity))
                        .setInterpolator(MotionUtils.getFadeInterpolator())
                        .start()
                    return
                }
                // On phones the sheet slides out instead of scaling, and the scrim and shadow are
                // left alone.
                AppHelper.slideOutDown(panel, CameraActions(this, 2))
                return
            }
            panel.animate().cancel()
            finishDismiss()
        }
    }

    /** Resets the panel and shadow view to their resting state and hides the overlay. */
    fun finishDismiss() {
        // Clearing the flag lets later dismiss calls animate again.
        expanded = false
        panel.animate().cancel()
        setHardwareLayer(false)
        shadowView.animate().cancel()
        shadowView.visibility = View.GONE
        shadowView.alpha = 1f
        shadowView.scaleX = 1f
        shadowView.scaleY = 1f
        // Translation, alpha and scale are all restored because either the slide or the scale path
        // may have changed them; the next showing starts from a clean state.
        panel.translationY = 0f
        panel.alpha = 1f
        panel.scaleX = 1f
        panel.scaleY = 1f
        scrim.animate().cancel()
        scrim.alpha = 0f
        rootFrame.visibility = View.GONE
        stateHolder.t()
        // The camera overlay gets its edges back once the overlay is gone.
        activity.getCameraOverlay().setEdgesYielded(false)
    }

    fun setHardwareLayer(on: Boolean) {
        val layer = if (on) View.LAYER_TYPE_HARDWARE else View.LAYER_TYPE_NONE
        panel.setLayerType(layer, null)
        shadowView.setLayerType(layer, null)
    }

    /**
     * The overlay counts as shown whenever rootFrame is visible, which includes while a close
     * animation is still running.
     */
    fun isPanelShown(): Boolean = rootFrame.visibility == View.VISIBLE

    /** Consume a fired countdown and schedule the next second, until go=0 which fires the shutter. */
    fun tickCountdown() {
        val now = SystemClock.uptimeMillis()
        var fire = 0
        if (countdownState.enabled) {
            // Milliseconds left on the deadline; zero or less means the timer has run out and is
            // disarmed here.
            val ms = countdownState.timestamp - now
            if (ms <= 0L) {
                countdownState.enabled = false
                fire = 0
            } else {
                // Rounds up to whole seconds: 2300 ms left gives (2300 + 999) / 1000 = 3, so the
                // digit shown is never lower than the time left.
                fire = ((ms + 999) / 1000).toInt()
            }
        } else {
            // -1 marks that no countdown is armed: the digits are hidden and nothing is
            // rescheduled.
            fire = -1
        }

        if (fire == -1) {
            countdownText.animate().cancel()
            countdownText.visibility = View.GONE
            return
        }
        if (fire == 0) {
            countdownText.animate().cancel()
            countdownText.visibility = View.GONE
            // Settings are captured just before the shutter, so the photo uses whatever is current
            // at that moment.
            activity.pendingSettings = AppSettings.current(activity)
            activity.renderer.captureRequested = true
            return
        }
        countdownText.text = fire.toString()
        countdownText.visibility = View.VISIBLE
        countdownText.animate().cancel()
        // Each new digit starts larger and faint, then settles to full size and opacity over 240
        // ms.
        countdownText.scaleX = 1.3f
        countdownText.scaleY = 1.3f
        countdownText.alpha = 0.3f
        countdownText
            .animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(240)
            .setInterpolator(MotionUtils.getFastInterpolator())
            .start()
        countdownText.announceForAccessibility(fire.toString())
        // Wait until the remaining time drops to the next whole second.
        var delay = 0L
        if (countdownState.enabled) {
            val remaining = countdownState.timestamp - now
            if (remaining > 0L) {
                // Time until the rounded-up count drops by one: for 2300 ms left, (999 + 2300) /
                // 1000 - 1 = 2, so the delay is 2300 - 2000 = 300 ms, and the next tick shows 2.
                // At exactly 1000 ms the delay is the full 1000 ms, which ends at the 0 branch
                // that fires the shutter.
                delay = remaining - ((999L + remaining) / 1000L - 1L) * 1000L
            }
        }
        mainHandler.postDelayed(tickTask, delay)
    }

    fun preferences(): SharedPreferences = activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE)

    /**
     * Re-run whenever insets or orientation change, since device type decides between popover and
     * edge sheet.
     */
    fun applyInsets(ins: SystemInsets) {
        val top = ins.top
        val left = ins.left
        val right = ins.right

        val isTablet = ScreenRotation.getDeviceType(activity).tablet
        panel.popover = isTablet

        val c = activity
        // Only the popover on tablets dims the background; phone sheets keep the scrim hidden.
        scrim.visibility = if (isTablet) View.VISIBLE else View.GONE
        if (isTablet) {
            // A popover ignores system insets completely, so both the frame padding and the panel
            // insets are cleared.
            rootFrame.setPadding(0, 0, 0, 0)
            panel.setInsets(SystemInsets.EMPTY)
            rootFrame.requestLayout()
        } else {
            if (ScreenRotation.getDeviceType(activity) == DeviceType.PHONE_LAND) {
                // Keep the sheet clear of the side insets and confine it to the usable width.
                rootFrame.setPadding(left, top, right, 0)
                panel.setInsets(SystemInsets(0, 0, 0, ins.bottom, 0, 112))
                // Example: with 2400 px width and insets of 100 and 50, 2250 px are usable, and
                // the sheet takes the smaller of that and 480 dp.
                val usable = c.resources.displayMetrics.widthPixels - left - right
                setPanelWidth(minOf(ViewStyles.dpToPx(c, 480f), usable))
            } else {
                // In phone portrait only the top inset pads the frame; the rest are passed to the
                // panel to handle.
                rootFrame.setPadding(0, top, 0, 0)
                panel.setInsets(ins)
                setPanelWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    /** Sets the panel's width, keeping it bottom-centred in the frame. */
    fun setPanelWidth(width: Int) {
        val lp = panel.layoutParams as FrameLayout.LayoutParams
        // The early return leaves layoutParams alone when nothing changed, avoiding a layout pass
        // on every inset update.
        if (lp.width == width && lp.gravity == Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL) {
            return
        }
        lp.width = width
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        panel.layoutParams = lp
    }

    fun loadCamRatio(): AspectRatio {
        val saved = preferences().getString("camRatio", null)
        // A missing key or a label that matches no known ratio both fall back to
        // AspectRatio.DEFAULT.
        return AspectRatio.values().firstOrNull { it.label == saved } ?: AspectRatio.DEFAULT
    }
}
