/*
 * Shows a small centred overlay over the activity's web view. The overlay holds a spinner while
 * loads have been pending long enough, shows a cross while failures remain, and is hidden
 * otherwise. postEvent and postNotice hand work to the activity on the main looper. refreshWheel
 * recomputes the state from shared pending timestamps and reschedules itself through hideTask. The
 * overlay and the last activity are cached in this object, and the overlay is built lazily only
 * when something must be shown.
 */
package app.loading

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.h0_2
import app.ui2.ButtonFactory
import app.ui2.Strings
import app.ui2.ThemeColors2
import com.qualaza.app.MainActivity
import com.qualaza.app.R

/** What the wheel shows: nothing, the spinner or the cross. */
private enum class OverlayState { NONE, WHEEL, CROSS }

/** Global loading / error wheel. */
internal object LoadingWheel {

    private var overlay: FrameLayout? = null
    @JvmField var activity: MainActivity? = null
    @JvmField val pendingTaps = h0_2()
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Re-runs refreshWheel with the last recorded activity, and does nothing if none has been
     * recorded yet.
     */
    private val hideTask = Runnable { refreshWheel(activity ?: return@Runnable) }

    @JvmStatic fun postEvent(activity: MainActivity, id: String, slot: String, isPhoto: Boolean) {
        // The timestamp is taken when the event is posted, not when it runs.
        val uptime = SystemClock.uptimeMillis()
        handler.post(SlotSaveTask(id, uptime, slot, isPhoto, activity))
    }

    @JvmStatic fun postNotice(activity: MainActivity, message: String?, success: Boolean) {
        // The load that postEvent recorded under this id is over: its pending tap goes, and a
        // failed one leaves the cross.
        handler.post(DeferredTask(message, activity, success))
    }

    @JvmStatic fun refreshWheel(activity: MainActivity) {
        // Dropping any queued run first keeps at most one delayed refresh pending; the end of this
        // method posts a new one when needed.
        handler.removeCallbacks(hideTask)
        this.activity = activity

        // Forget an overlay that belongs to another activity or has been detached.
        val wh = overlay
        // Clearing a stale overlay makes the next visible state build a fresh one inside the
        // current activity.
        if (wh != null && (wh.context != activity || wh.parent == null)) overlay = null

        // State:
        // – at least one pending load is ≥ 300 ms old          → WHEEL spinner;
        // – otherwise, at least one failed key is still present → CROSS;
        // – otherwise                                          → wheel hidden.
        val now = SystemClock.uptimeMillis()
        val threshold = 300L
        // The map values are uptime timestamps, so an entry stamped at 1000 switches to the
        // spinner once now reaches 1300.
        val state = when {
            (pendingTaps.P as HashMap<*, Long>).values.any { (now - it) >= threshold } -> OverlayState.WHEEL
            (pendingTaps.R as HashSet<*>).isNotEmpty() -> OverlayState.CROSS
            else -> OverlayState.NONE
        }
        if (state != OverlayState.NONE) {
            val wh = overlay ?: createOverlay(activity).also { overlay = it }
            wh.visibility = View.VISIBLE
            // Keeps the overlay above any siblings added later to the same parent.
            wh.bringToFront()

            // Both children stay in the overlay and are switched by tag, so exactly one of them is
            // visible at a time.
            val showCross = state == OverlayState.CROSS
            wh.findViewWithTag<View>("wheelSpin")?.let {
                it.visibility = if (showCross) View.GONE else View.VISIBLE
            }
            wh.findViewWithTag<View>("wheelCross")?.let {
                it.visibility = if (showCross) View.VISIBLE else View.GONE
            }
            wh.contentDescription = if (showCross) Strings.localize("Файл не загрузился") else Strings.localize("Загружаю фото…")
        } else {
            overlay?.visibility = View.GONE
        }

        // Reschedule the refresh after the threshold has passed, using the
        // earliest still-pending timestamp.
        val t = (pendingTaps.P as HashMap<*, Long>).values.filter { (now - it) < threshold }.minOrNull()
        // With now at 1000 and the earliest young timestamp at 850, the delay is 300 − 150 = 150
        // ms, so the refresh fires when that entry turns old. With no young entries, nothing is
        // scheduled.
        if (t != null) handler.postDelayed(hideTask, threshold - (now - t))
    }

    private fun createOverlay(activity: MainActivity): FrameLayout {
        // Converts dp to pixels, so a density of 2.0 gives a 96 px overlay, 12 px spinner margins
        // and 24 px cross margins.
        val size = (48 * activity.resources.displayMetrics.density).toInt()
        val pad = (6 * activity.resources.displayMetrics.density).toInt()
        val crossPad = (12 * activity.resources.displayMetrics.density).toInt()
        val container = FrameLayout(activity).apply {
            background = ButtonFactory.createDefaultRipple(9999f, 12, activity)
            contentDescription = Strings.localize("Загружаю фото…")
            isClickable = false
            val spinner = ProgressBar(activity).apply {
                isIndeterminate = true
                indeterminateTintList = ColorStateList.valueOf(ThemeColors2.white)
                tag = "wheelSpin"
            }
            val cross = ImageView(activity).apply { setImageResource(R.drawable.ds_ic_cross); setColorFilter(ThemeColors2.errorRed); tag = "wheelCross"; visibility = View.GONE }
            // Both children fill the container, and the larger margins make the cross draw smaller
            // than the spinner.
            addView(spinner, FrameLayout.LayoutParams(-1, -1).apply { setMargins(pad, pad, pad, pad) })
            addView(cross, FrameLayout.LayoutParams(-1, -1).apply { setMargins(crossPad, crossPad, crossPad, crossPad) })
        }
        (activity.webView.parent as ViewGroup).addView(container, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        // The container is added at size × size to the web view's parent, so the web view must
        // already be attached to a ViewGroup.
        return container
    }
}
