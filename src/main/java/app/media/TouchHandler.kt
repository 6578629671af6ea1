/*
 * Routes touch events from one listener to one of four handlers, chosen by the constructor's kind,
 * which casts target to the matching type: 0 is a PackCoverView, 1 a PressFeedback, 2 a
 * RegisterScreen, and any other value MainActivity. A kind that does not match the target's real
 * type throws ClassCastException on the first event. The PackCoverView handler jumps to the dot
 * nearest a release. The RegisterScreen handler toggles a check box unless a link was hit. The
 * MainActivity handler tracks taps in dp and feeds pinch scaling.
 */
package app.media

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.ui2.PressFeedback
import app.ui3.RegisterScreen
import com.qualaza.app.MainActivity
import kotlin.math.abs

class TouchHandler(private val kind: Int, private val target: Any) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> return onTouch(view, event, target as PackCoverView)
            1 -> return onTouch(view, event, target as PressFeedback)
            2 -> return onTouch(view, event, target as RegisterScreen)
            else -> return onTouch(view, event, target as MainActivity)
        }
    }

    private fun onTouch(view: View?, event: MotionEvent, caller: PackCoverView): Boolean {
        return when (event.actionMasked) {
            // Consuming the down event is what makes the view deliver the matching up event; moves
            // and other actions fall to the else branch and stay unconsumed.
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_UP -> {
                val x = event.x
                val histCount = caller.dotsLayout.childCount
                // Centers are shifted into touchArea's coordinates to match event.x: with
                // dotsLayout.left 40, a slot at left 20 and width 10, and touchArea.left 10, the
                // center is 40 + 20 + 5 - 10 = 55.
                val histAbsCenters = (0 until histCount).map { ch ->
                    val slot = caller.dotsLayout.getChildAt(ch)
                    (caller.dotsLayout.left.toFloat() +
                        slot.left.toFloat() + slot.width / 2f - caller.touchArea.left.toFloat())
                }
                // Pick the dot whose center is closest to the release point
                val target = histAbsCenters.indices.minByOrNull { abs(histAbsCenters[it] - x) } ?: -1
                // With no dots, minByOrNull gives null and target becomes -1, so nothing changes;
                // releasing on the current dot or with no packs is also ignored. currentIndex is
                // assigned after selectDot, so selectDot still sees the previous index.
                if (target >= 0 && target != caller.currentIndex && caller.packs.isNotEmpty()) {
                    if (caller.isCoverShown) PackCoverView.hideCover(caller)
                    caller.selectDot(target, true)
                    caller.currentIndex = target
                    caller.refreshItems()
                }
                true
            }
            else -> false
        }
    }

    private fun onTouch(view: View?, event: MotionEvent, caller: PressFeedback): Boolean {
        // Returning false leaves the event unconsumed after the feedback object has seen it.
        caller.onTouchEvent(event)
        return false
    }

    private fun onTouch(view: View?, event: MotionEvent, caller: RegisterScreen): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val tv = view as TextView
            val layout = tv.layout
            var hitSpan = false
            if (layout != null) {
                // Padding is removed and scroll added to get layout coordinates, so a tap at x 50
                // with 16 px of left padding and scrollX 0 lands at layout x 34.
                val lx = event.x.toInt() - tv.totalPaddingLeft + tv.scrollX
                val ly = event.y.toInt() - tv.totalPaddingTop + tv.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(ly), lx.toFloat())
                val spanned = tv.text as? Spanned
                if (spanned != null) {
                    // An empty range at the offset returns any ClickableSpan covering that
                    // character; with no layout or non-spanned text, hitSpan stays false and the
                    // tap toggles the box.
                    val spans = spanned.getSpans(offset, offset, ClickableSpan::class.java)
                    hitSpan = spans.isNotEmpty()
                }
            }
            // A tap outside any link toggles the check box
            if (!hitSpan) {
                val box = caller.termsCheckBox
                box.checked = !box.checked
                // The change listener is invoked explicitly with the new state after the flip.
                box.onChange?.invoke(box.checked)
            }
        }
        return false
    }

    private fun onTouch(view: View?, event: MotionEvent, owner: MainActivity): Boolean {
        val density = owner.resources.displayMetrics.density
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                owner.isTouching = true
                val taps = owner.cameraTaps
                // Raw screen coordinates are divided by density so the tap tracker works in dp;
                // rawX 300 at density 2 is stored as 150.
                taps.lastX = event.rawX / density
                taps.lastY = event.rawY / density
                taps.downTime = event.eventTime
                taps.moved = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // A second finger marks the current gesture as cancelled, so a pinch never counts
                // toward a double tap.
                owner.cameraTaps.moved = true
            }
            MotionEvent.ACTION_MOVE -> {
                owner.cameraTaps.onMove(event.rawX / density, event.rawY / density)
            }
            MotionEvent.ACTION_UP -> {
                owner.isTouching = false
                if (owner.cameraTaps.registerTap(event.rawX / density, event.rawY / density, event.eventTime)) {
                    // The camera flips only when the tracker accepts this release as a double tap
                    // and the touched view is visible.
                    if (view!!.visibility == View.VISIBLE) owner.switchCamera()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                owner.isTouching = false
                owner.cameraTaps.moved = true
            }
        }
        if (owner.glView.visibility == View.VISIBLE) {
            // Every action, not just moves, goes to the scale detector while glView is visible, so
            // it sees complete pinch sequences.
            owner.scaleDetector?.onTouchEvent(event)
        }
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            view!!.performClick()
        }
        // Returning true consumes every event, so this view receives the whole gesture.
        return true
    }
}
